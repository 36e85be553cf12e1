/*
 * Holds the string resource ids from the generated R class as named constants, for the pack
 * screens' buttons, confirmations, permission messages and WhatsApp errors. Several names point to
 * one resource.
 */
package app.ids;

import com.cu.stickers.R;

/**
 * Strings of the sticker pack screens.
 */
public final class StringIds {
    public static final int addCustomPack = R.string.add_custom_pack;
    public static final int cancel = R.string.cancel;
    public static final int confirmDeleteMessage = R.string.delete_pack_message;
    /**
     * cancel, deleteCancelButton and editCancelButton all point to R.string.cancel, so editing
     * that string changes all three buttons.
     */
    public static final int deleteCancelButton = R.string.cancel;
    /**
     * deleteConfirmButton uses the generic delete string, while the two confirmation messages use
     * separate resources for packs and for stickers.
     */
    public static final int deleteConfirmButton = R.string.delete;
    public static final int deleteConfirmMessage = R.string.delete_sticker_message;
    public static final int editCancelButton = R.string.cancel;
    public static final int editConfirmButton = R.string.save;
    public static final int no = R.string.no;
    public static final int yes = R.string.yes;
    public static final int permissionDenied = R.string.permission_denied;
    public static final int permissionMessage = R.string.permission_message;
    public static final int ok = R.string.ok;
    public static final int stickerPackNotAdded = R.string.sticker_pack_not_added;
    public static final int whatsAppNotInstalled = R.string.whatsapp_not_installed;
}

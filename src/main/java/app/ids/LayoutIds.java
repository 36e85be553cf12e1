/*
 * Holds the layout resource ids from the generated R class as named constants, for the pack list
 * rows, the pack page and view, the detail and edit dialogs, and the square sticker cell.
 */
package app.ids;

import com.cu.stickers.R;

/**
 * Layouts of the sticker pack list, pages and dialogs.
 */
public final class LayoutIds {
    public static final int addStickerSetItem = R.layout.item_add_sticker_set;
    public static final int stickerSetItem = R.layout.item_sticker_set;
    public static final int stickerDetailDialog = R.layout.sticker_detail_dialog;
    public static final int stickerPackPage = R.layout.sticker_pack_page;
    public static final int stickerPackView = R.layout.sticker_pack_view;
    public static final int editPackDialog = R.layout.edit_pack_dialog;
    public static final int stickerItem = R.layout.item_sticker_square;
}

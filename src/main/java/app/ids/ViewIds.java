/*
 * Holds the view ids from the generated R class as named constants for the sticker pack screens.
 * Each constant has the same name as its R.id entry, so a rename in the layouts must be repeated
 * here.
 */
package app.ids;

import com.cu.stickers.R;

/**
 * View ids of the sticker pack screens.
 */
public final class ViewIds {
    public static final int actionButton = R.id.actionButton;
    public static final int adContainer = R.id.adContainer;
    public static final int addButton = R.id.addButton;
    public static final int artistInput = R.id.artistInput;
    public static final int backButton = R.id.backButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int creator = R.id.creator;
    public static final int description = R.id.description;
    public static final int editButton = R.id.editButton;
    public static final int errorText = R.id.errorText;
    public static final int image = R.id.image;
    public static final int importButton = R.id.importButton;
    public static final int moreButton = R.id.moreButton;
    public static final int name = R.id.name;
    public static final int nameText = R.id.nameText;
    public static final int packList = R.id.packList;
    /**
     * The four preview ids are separate views, so a pack row can show at most four sticker
     * previews through these constants.
     */
    public static final int preview1 = R.id.preview1;
    public static final int preview2 = R.id.preview2;
    public static final int preview3 = R.id.preview3;
    public static final int preview4 = R.id.preview4;
    public static final int recyclerView = R.id.recyclerView;
    public static final int searchHeader = R.id.searchHeader;
    public static final int searchView = R.id.searchView;
    public static final int shareButton = R.id.shareButton;
    public static final int stickerPackView = R.id.stickerPackView;
    public static final int stickerPager = R.id.stickerPager;
    public static final int title = R.id.title;
    public static final int titleButton = R.id.titleButton;
    public static final int titleInput = R.id.titleInput;
}

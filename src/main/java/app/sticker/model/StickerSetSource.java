package app.sticker.model;

import android.content.Context;

import java.util.List;

import app.sticker.PackRemovalCallback;
import app.sticker.validate.StickerPack;

/**
 * Supplies sticker sets. Loading and refreshing take a PackRemovalCallback, and lookups go by
 * stickerSetId alone.
 */
public interface StickerSetSource {

    public int getCount();

    public void refresh(Context context, PackRemovalCallback packRemovalCallback);

    List<StickerSetItem> loadStickerSets(Context context, PackRemovalCallback packRemovalCallback);

    public int indexOfStickerSet(String stickerSetId);

    public StickerSetItem findStickerSet(String stickerSetId);

    /**
     * Takes the type directly; in this package, type decides how stickers are loaded and whether
     * the set can be removed.
     */
    StickerSetItem createStickerSet(String packName, String sourceId, String stickerSetId, int type);

    public void saveStickerSet(StickerSetItem stickerSet);

    List<StickerPack> getLocalStickers( Context context, PackRemovalCallback removalCallback);

    String getDisplayName(String stickerSetId);
}

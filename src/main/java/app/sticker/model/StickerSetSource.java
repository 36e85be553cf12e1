/*
 * Declares a provider of sticker sets: counting, refreshing and loading them, finding one by id or
 * index, updating or removing a set, listing local packs and resolving a display name by id.
 * refresh, loadStickerSets and getLocalStickers each take a PackRemovalCallback.
 */
package app.sticker.model;

import android.content.Context;

import java.util.List;

import app.sticker.PackRemovalCallback;
import app.sticker.validate.StickerPack;

public interface StickerSetSource {

    public int getCount();

    public void refresh(Context context, PackRemovalCallback packRemovalCallback);

    List<StickerSetItem> loadStickerSets(Context context, PackRemovalCallback packRemovalCallback);

    public int indexOfStickerSet(String stickerSetId);

    public StickerSetItem findStickerSet(String stickerSetId);

    /**
     * Updates the name, author and version of the set with this id, and returns it.
     */
    StickerSetItem createStickerSet(String stickerSetId, String name, String author, int version);

    public void removeStickerSet(StickerSetItem stickerSet);

    List<StickerPack> getLocalStickers( Context context, PackRemovalCallback removalCallback);

    String getDisplayName(String stickerSetId);
}

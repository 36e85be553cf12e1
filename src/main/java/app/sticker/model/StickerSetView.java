/*
 * Lets callers replace or remove the displayed sticker sets, and nests the listener that hears of
 * taps and confirmed deletes.
 */
package app.sticker.model;

import java.util.List;

public interface StickerSetView {
    public void removeStickerSet(StickerSetItem stickerSet);
    public void setStickerSets(List<StickerSetItem> stickersets);

    public interface StickerSetListener {
        void onStickerSetTapped(final StickerSetItem stickerSet, int adapterPosition);
        void onStickerSetDeleteConfirmed(StickerSetItem stickerSet);
    }
}

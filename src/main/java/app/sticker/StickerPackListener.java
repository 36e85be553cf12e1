package app.sticker;

/**
 * Callback interface for sticker pack actions.
 */
public interface StickerPackListener {
    /**
     * Gets "custom" for type 1 packs, otherwise the pack's set ID.
     */
    void onPackAdded(String packId);
    void onPackSelected(String packId);
}

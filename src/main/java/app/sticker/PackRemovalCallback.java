package app.sticker;

/**
 * Callback for when packs are removed.
 */
public class PackRemovalCallback {
    /**
     * Receives the set ID of a pack the user chose to delete.
     */
    public void onPackRemoved(String packId) {
        throw null;
    }
}

package app.stickers.ui.touch;

/**
 * Receives the adapter positions of a dragged item as it passes another item.
 */
public interface ItemMoveListener {
    /**
     * On item moved.
     *
     * @param sourcePosition      the source position
     * @param destinationPosition the destination position
     */
    void onItemMoved(int sourcePosition, int destinationPosition);
}

/*
 * Implemented by view holders that react when DragCallback starts or ends an interaction with
 * them.
 */
package app.stickers.ui.touch;

public interface DragStateListener {
    void onDragEnded();
    void onDragStarted();
}

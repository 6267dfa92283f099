/*
 * Callbacks for a drag starting and ending; the end carries a boolean.
 */
package meltevio.app.gallery.callback;

public interface DragStateListener {
    void onDragStart();

    void onDragEnd(boolean endDrag);
}

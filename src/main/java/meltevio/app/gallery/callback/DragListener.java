/*
 * Callback that reports a drag's progress as a float.
 */
package meltevio.app.gallery.callback;

public interface DragListener {
    void onDrag(float progress);
}

/*
 * Callback carrying a tapped grid position and a long-click flag.
 */
package meltevio.app.gallery.callback;

public interface AlbumItemTouchListener {
    void albumItemClick(int position, boolean isLongClick);
}

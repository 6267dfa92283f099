/*
 * Callback for a tap on a list item, with its position and a long-click flag.
 */
package meltevio.app.gallery.Adapter;

public interface AlbumPrivate {

    void albumClick(int position, boolean isLongClickable);


}

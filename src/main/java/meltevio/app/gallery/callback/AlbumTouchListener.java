/*
 * Callback for an album tap, with its view, position and long-click flag.
 */
package meltevio.app.gallery.callback;

import android.view.View;

public interface AlbumTouchListener {
    void albumClick(View v, int position, boolean isLongClick);
}

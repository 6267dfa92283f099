/*
 * Callback for a photo tap, with its view, position and a flag.
 */
package meltevio.app.gallery.callback;

import android.view.View;

public interface PhotoTouchListener {
    void photoClick(View v, int pos, boolean flag);
}

/*
 * Cross-fades an ImageView over DURATION ms from its current picture to a new bitmap by installing
 * a two-layer TransitionDrawable.
 */
package meltevio.app.gallery.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class ViewSwitchUtils {

    private static final int DURATION = 500;

    /**
     * Fades the view from the picture it shows now to the new bitmap.
     */
    public static void startSwitchBackgroundAnim(ImageView view, Bitmap bitmap) {
        Drawable oldDrawable = view.getDrawable();
        // After an earlier switch the view holds a TransitionDrawable whose layer 1 is that
        // switch's target, so the new fade starts from it instead of nesting transitions.
        if (oldDrawable instanceof TransitionDrawable) {
            oldDrawable = ((TransitionDrawable) oldDrawable).getDrawable(1);
        } else if (oldDrawable == null) {
            // With no picture yet, the fade starts from transparent.
            oldDrawable = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{oldDrawable,
                new BitmapDrawable(view.getResources(), bitmap)});
        view.setImageDrawable(transition);
        transition.startTransition(DURATION);
    }
}

package meltevio.app.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurBitmapUtils {

    /**
     * The bitmap is shrunk by this factor before blurring, which keeps the blur cheap and widens
     * it.
     */
    private static final int SCALE = 8;

    /**
     * A blurred copy of the bitmap: a box blur of the given radius over its pixels, run once
     * across and once down. The source bitmap is left as it is.
     */
    public static Bitmap getBlurBitmap(Context context, Bitmap source, int radius) {
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = blur(pixels, width, height, radius, 1, width);
        pixels = blur(pixels, width, height, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours up to radius steps away along one direction: step 1
     * runs along a row, step width runs down a column.
     */
    private static int[] blur(int[] in, int width, int height, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        int lines = step == 1 ? height : width;
        int length = step == 1 ? width : height;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }
}

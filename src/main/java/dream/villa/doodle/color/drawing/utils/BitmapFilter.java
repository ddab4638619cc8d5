/*
 * Resizes a bitmap to a fixed size with Bitmap.createScaledBitmap, filtering on.
 */
package dream.villa.doodle.color.drawing.utils;

import android.graphics.Bitmap;

public class BitmapFilter {

    /**
     * Returns a new bitmap of exactly width x height.
     */
    public Bitmap scaleDown(Bitmap bitmap, int width, int height) {
        // Width and height are used as given, so the aspect ratio can change: 200 × 300 into 400 ×
        // 400 is stretched sideways.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

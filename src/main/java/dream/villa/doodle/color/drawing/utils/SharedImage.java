/*
 * Static holder for one bitmap and its width and height, shared process-wide.
 */
package dream.villa.doodle.color.drawing.utils;

import android.graphics.Bitmap;

public class SharedImage {

    public static Bitmap bitmap;

    public static int width;

    public static int height;
}

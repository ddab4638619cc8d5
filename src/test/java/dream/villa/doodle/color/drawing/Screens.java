/*
 * Helpers for Robolectric tests: stroke sends a whole touch gesture to a view and draws a frame
 * after each move, idle and idleUntil run queued main-looper work, and picture and pictureUri
 * write single-color PNGs for the app to open.
 */
package dream.villa.doodle.color.drawing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: touches, waits on the main looper, and picture files. */
public class Screens {

    /** Down at (x, y), ten moves of (dx, dy), up; a frame is drawn after each move. */
    public static void stroke(View view, float x, float y, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Event times run 0 to 11 ms; move i lands at (x + i·dx, y + i·dy), so stroke(v, 40,
            // 40, 10, 5) ends at (140, 90).
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
            // Drawing into a throwaway bitmap runs the view's onDraw, which is what lets styles
            // that paint in drawOn leave marks between moves.
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, x + 10 * dx, y + 10 * dy, 0));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run, frames too, until the condition holds, for up to ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms of looper time plus 10 ms of real time, which gives
        // background loads such as Glide's time to finish.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** Writes a PNG of one color and returns its file. */
    public static File picture(File file, int color, int width, int height) throws IOException {
        // The folder is made when needed; the mkdirs result is not checked, and a folder that
        // can't be made fails at the FileOutputStream.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every decoded pixel comes back as exactly color.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static Uri pictureUri(Context context, int color) throws IOException {
        // Always the same cache file, 200 wide by 300 high; a second call overwrites it.
        return Uri.fromFile(picture(new File(context.getCacheDir(), "picked.png"), color, 200, 300));
    }
}

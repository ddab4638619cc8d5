/*
 * Stamps a heart bitmap, scaled into a square of random size, at each touch point and tints it
 * with a random palette color. The bitmap is decoded once in the constructor through the activity
 * held by ActivityHolder, so that activity must be set before the brush is built. The other
 * CanvasPainter calls do nothing.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import dream.villa.doodle.color.drawing.R;
import dream.villa.doodle.color.drawing.utils.ActivityHolder;
import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;

/**
 * Stamps a heart of random size, 10 to 70 px, at each drawAt call, its top-left corner at the touch
 * point, tinted by a palette color.
 */
class HeartBrush implements CanvasPainter {
    private Paint paint = new Paint();
    private Bitmap heart;

    HeartBrush() {
        // Decoded once per brush; every stamp reuses this bitmap.
        this.heart = BitmapFactory.decodeResource(new ActivityHolder().getActivity().getResources(), R.drawable.heart_resizable);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        // LightingColorFilter multiplies each channel by the palette color and adds 0, so white
        // parts of the heart take the color and black parts stay black.
        this.paint.setColorFilter(new LightingColorFilter(new ColorPalette().getColor(), 0x000000));
        float size = 10 + (float) Math.random() * 60;
        // A null source rect draws the whole bitmap scaled into the square, which grows right and
        // down from the touch: size 40 at (100, 50) fills 100 to 140 across and 50 to 90 down.
        c.drawBitmap(this.heart, null, new RectF(x, y, x + size, y + size), this.paint);
    }

    @Override
    public void moveBrush(float x, float y) {

    }

    @Override
    public void drawOn(Canvas c) {

    }

    @Override
    public void setBrushColor(int c) {

    }

    @Override
    public void saveState(HashMap<Integer, Object> freeze) {

    }

    @Override
    public void loadState(HashMap<Integer, Object> unfreeze) {

    }
}

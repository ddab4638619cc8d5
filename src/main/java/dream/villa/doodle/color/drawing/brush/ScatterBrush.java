/*
 * Sprays dots: moveBrush, which the surface calls at the start of a stroke, picks one random
 * palette color, and each drawAt then puts ten dots of radius 3 at random offsets around the
 * point. The other CanvasPainter calls do nothing.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Paint;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;

/**
 * Scatters small dots within 30 px of each touch point, in one palette color a stroke.
 */
class ScatterBrush implements CanvasPainter {
    private Paint paint;

    ScatterBrush() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        for (int i = 0; i < 10; i++) {
            // Each offset is (random − 0.5) × 60, so within ±30 px on each axis: the spray fills a
            // square, not a circle.
            c.drawCircle(x + (float) (Math.random() - 0.5) * 60, y + (float) (Math.random() - 0.5) * 60, 3, this.paint);
        }
    }

    @Override
    public void moveBrush(float x, float y) {
        this.paint.setColor(new ColorPalette().getColor());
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

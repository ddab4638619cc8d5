/*
 * Brush that acts only in drawAt: each touch point gets one stroked circle with a color and radius
 * picked anew, so a stroke leaves a trail of mixed bubbles. The other CanvasPainter calls do
 * nothing, so it keeps no points and has nothing to save for undo.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Paint;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;

/**
 * Draws an outlined circle of random radius, 5 to 35 px, around each touch point, each in a palette
 * color.
 */
class BubbleBrush implements CanvasPainter {
    private Paint paint;

    BubbleBrush() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(3f);
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        this.paint.setColor(new ColorPalette().getColor());
        // Math.random lies in [0, 1), so the radius runs from 5 up to but not including 35; a draw
        // of 0.5 gives 20.
        c.drawCircle(x, y, 5 + (float) Math.random() * 30, this.paint);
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

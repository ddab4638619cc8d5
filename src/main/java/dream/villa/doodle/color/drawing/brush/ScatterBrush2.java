/*
 * Sprays squares: moveBrush sets one random palette color at alpha 90 for the stroke, and each
 * drawAt fills three 16 px squares centered at random points around the touch. The paint keeps the
 * default fill style, so the squares are solid but see-through and darken where they overlap.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Paint;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;

/**
 * Scatters larger translucent squares within 50 px of each touch point, in one palette color a
 * stroke.
 */
class ScatterBrush2 implements CanvasPainter {
    private Paint paint;

    ScatterBrush2() {
        this.paint = new Paint();
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        for (int i = 0; i < 3; i++) {
            // (random − 0.5) × 100 puts the center within ±50 px; a draw of 0.8 gives x + 30.
            float left = x + (float) (Math.random() - 0.5) * 100;
            float top = y + (float) (Math.random() - 0.5) * 100;
            // The square reaches 8 px each way from its center, 16 by 16 in all.
            c.drawRect(left - 8, top - 8, left + 8, top + 8, this.paint);
        }
    }

    @Override
    public void moveBrush(float x, float y) {
        this.paint.setColor(new ColorPalette().getColor());
        // setColor replaces alpha, so the alpha of 90 must follow it.
        this.paint.setAlpha(90);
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

/*
 * Draws a 20 px smoothed stroke in a color taken from ColorPalette at the start of each stroke.
 * moveBrush resets the path and records the starting point. drawAt extends the path with a
 * quadratic segment once the pointer moves at least MIN_MOVE on either axis, then redraws the
 * whole path.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;

class MarkerBrush implements CanvasPainter {
    private Paint paint;
    private Path path;
    private static final float MIN_MOVE = 4f;
    private float lastX;
    private float lastY;

    private float startX;
    private float startY;

    MarkerBrush(){
        this.paint = new Paint();
        this.paint.setAlpha(255);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(20f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.path = new Path();
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        if (dx >= MIN_MOVE || dy >= MIN_MOVE) {
            // From (0,0) to (10,0) the curve ends at the midpoint (5,0), with the old point as
            // control. The curve always trails the pointer by half a move.
            this.path.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2, (this.lastY + y) / 2);
            this.lastX = x;
            this.lastY = y;
        }
        c.drawPath(this.path, this.paint);
    }

    @Override
    public void moveBrush(float x, float y) {
        // setColor replaces the alpha set in the constructor with the palette color's own alpha.
        this.paint.setColor(new ColorPalette().getColor());
        this.path.reset();
        this.path.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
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

/*
 * Draws a smoothed stroke coloured by a fixed gradient that depends on canvas position rather than
 * on a palette color. moveBrush starts a new path at the touch point. drawAt adds a quadratic
 * segment once the point has moved at least MIN_MOVE on either axis, then redraws the whole path
 * with gradientPaint.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;

class GradientBrush implements CanvasPainter {
    private Paint paint = new Paint();
    private static final float MIN_MOVE = 4f;
    private Paint gradientPaint;
    private Path path;
    private float lastX;
    private float lastY;

    GradientBrush() {
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(5f);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setShadowLayer(5, 10, 10, 0xFF000000);

        this.path = new Path();

        this.gradientPaint = new Paint();
        // The gradient runs vertically from y=50 to y=200. With null positions the five colors are
        // evenly spaced at y=50, 87.5, 125, 162.5 and 200. MIRROR reflects the gradient outside
        // that range, so y=275 gets the same color as y=125.
        this.gradientPaint.setShader(new LinearGradient(50, 50, 50, 200, gradientColors(), null, Shader.TileMode.MIRROR));
        this.gradientPaint.setAntiAlias(true);
        this.gradientPaint.setStrokeWidth(8);
        this.gradientPaint.setStyle(Paint.Style.STROKE);
        this.gradientPaint.setStrokeJoin(Paint.Join.ROUND);
        this.gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        this.path = new Path();
    }

    /**
     * A fresh array of the five colors is built on each call. The colors are fully opaque, since
     * every value has alpha 0xFF.
     */
    private int[] gradientColors() {
        return new int[] {
                0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF0000FF, 0xFF444444
        };
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        if (dx >= MIN_MOVE || dy >= MIN_MOVE) {
            // The last accepted point is the control point and the midpoint of the move is the
            // end. From (0,0) to (8,6) the curve ends at (4,3).
            this.path.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2, (this.lastY + y) / 2);
            this.lastX = x;
            this.lastY = y;
        }
        // The full path is drawn again each time, so the stroke's color at any spot depends only
        // on where it lies on the canvas.
        c.drawPath(this.path, this.gradientPaint);
    }

    @Override
    public void moveBrush(float x, float y) {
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

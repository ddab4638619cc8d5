/*
 * Draws a stroke in two layers. A wide, faint glow line with a shadow is drawn segment by segment,
 * and a thin solid core is drawn from a smoothed path. moveBrush starts the path at the touch
 * point and picks a new color. Each drawAt extends the path only after a move of at least MIN_MOVE
 * on either axis, draws the glow segment from the previous call's point and then redraws the whole
 * core path.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;

class GlowBrush implements CanvasPainter {
    private Paint glowPaint = new Paint();
    private Paint corePaint = new Paint();
    /**
     * This filters out jitter. A move of (3,3) adds no curve, while a move of (5,0) does.
     */
    private static final float MIN_MOVE = 4f;
    /**
     * Used only by the constructor. moveBrush replaces it through setBrushColor at the start of
     * each stroke.
     */
    int color = new ColorPalette().getColor();
    private Path path;
    private float lastX;
    private float lastY;

    /**
     * This is where the last glow segment ended. It is updated on every call, even when lastX and
     * lastY stay put because the move was too small.
     */
    private float segmentStartX;
    private float segmentStartY;

    GlowBrush() {
        this.glowPaint.setAntiAlias(true);
        this.glowPaint.setStrokeWidth(15f);
        this.glowPaint.setColor(this.color);
        this.glowPaint.setAlpha(30);
        this.glowPaint.setStrokeJoin(Paint.Join.ROUND);
        this.glowPaint.setStrokeCap(Paint.Cap.ROUND);
        this.glowPaint.setShadowLayer(15, 5, 5, this.color);

        this.corePaint.setColor(this.color);
        this.corePaint.setAntiAlias(true);
        this.corePaint.setStrokeWidth(5);
        this.corePaint.setStyle(Paint.Style.STROKE);
        this.corePaint.setStrokeJoin(Paint.Join.ROUND);
        this.corePaint.setStrokeCap(Paint.Cap.ROUND);
        this.path = new Path();
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        if (dx >= MIN_MOVE || dy >= MIN_MOVE) {
            // The last accepted point becomes the control point and the midpoint becomes the end.
            // From (0,0) to (10,0) the curve ends at (5,0), and the remaining half is added only
            // by a later move.
            this.path.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2, (this.lastY + y) / 2);
            this.lastX = x;
            this.lastY = y;
        }
        c.drawLine(this.segmentStartX, this.segmentStartY, x, y, this.glowPaint);
        // The whole path is redrawn on each call, so the core repaints over its own earlier parts.
        c.drawPath(this.path, this.corePaint);
        this.segmentStartX = x;
        this.segmentStartY = y;
    }

    @Override
    public void moveBrush(float x, float y) {
        this.path.reset();
        this.path.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
        this.setBrushColor(new ColorPalette().getColor());
        this.segmentStartX = x;
        this.segmentStartY = y;
    }

    @Override
    public void drawOn(Canvas c) {

    }

    @Override
    public void setBrushColor(int c) {
        this.glowPaint.setColor(c);
        // setColor replaces the alpha too, so the glow's alpha of 30 is set again after it.
        this.glowPaint.setAlpha(30);
        this.corePaint.setColor(c);
        // This replaces the constructor's shadow, which was offset by (5,5) with radius 15, with a
        // centred shadow of radius 10.
        this.glowPaint.setShadowLayer(10f, 0, 0, c);
    }

    @Override
    public void saveState(HashMap<Integer, Object> freeze) {

    }

    @Override
    public void loadState(HashMap<Integer, Object> unfreeze) {

    }
}

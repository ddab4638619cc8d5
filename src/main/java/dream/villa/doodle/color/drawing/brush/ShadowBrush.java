/*
 * Draws a freehand stroke in two layers at each touch point. The first is a straight segment in a
 * colored, shadowed paint from the previous point. The second is a white outline path that is
 * smoothed through sparser anchor points. moveBrush must come before drawAt, because drawAt relies
 * on the path start and the points that moveBrush seeds.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;

class ShadowBrush implements CanvasPainter {
    private static final float MIN_DISTANCE = 4.0f;
    private Paint strokePaint;
    private float lastX, lastY;
    private float anchorX, anchorY;
    private Path path;
    private Paint outlinePaint;
    int color;

    ShadowBrush() {
        strokePaint = new Paint();
        outlinePaint = new Paint();
        color = new ColorPalette().nextColor();

        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(15f);
        strokePaint.setAlpha(30);
        strokePaint.setColor(color);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // The constructor's shadow has radius 15 and offset (5, 5). setBrushColor replaces it with
        // radius 10 and no offset, so from the first moveBrush on the glow is centered.
        strokePaint.setShadowLayer(15.0f, 5.0f, 5.0f, color);

        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(5f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        path = new Path();
    }

    @Override
    public void saveState(HashMap<Integer, Object> state) {

    }

    @Override
    public void loadState(HashMap<Integer, Object> state) {

    }

    @Override
    public void drawOn(Canvas canvas) {

    }

    @Override
    public void moveBrush(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        anchorX = x;
        anchorY = y;
        // Each new stroke picks a fresh color
        int color_next = new ColorPalette().nextColor();
        setBrushColor(color_next);
        lastX = x;
        lastY = y;
    }

    @Override
    public void drawAt(Canvas canvas, float x, float y) {
        // anchorX/anchorY advance only on accepted points, while lastX/lastY follow every point.
        // Example: anchor (0,0) and a touch at (10,2) give dx 10, so a curve with control point
        // (0,0) ending at (5,1) is added, and the anchor moves to (10,2). A following touch at
        // (11,3) adds nothing to the path.
        float dx = Math.abs(x - anchorX);
        float dy = Math.abs(y - anchorY);
        if (dx >= MIN_DISTANCE || dy >= MIN_DISTANCE) {
            path.quadTo(anchorX, anchorY, (x + anchorX) / 2, (y + anchorY) / 2);
            anchorX = x;
            anchorY = y;
        }
        // The colored segment is drawn even when the path was not extended. The whole outline path
        // is drawn again on every call.
        canvas.drawLine(lastX,  lastY, x, y, strokePaint);
        canvas.drawPath(path, outlinePaint);
        lastX = x;
        lastY = y;
    }

    @Override
    public void setBrushColor(int color_next) {
        strokePaint.setColor(color_next);
        strokePaint.setShadowLayer(10.0f, 0.0f, 0.0f, color_next);
    }
}

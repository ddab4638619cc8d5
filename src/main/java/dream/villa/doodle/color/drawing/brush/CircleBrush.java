/*
 * Draws filled, translucent circles along a stroke, each sized by how far the pointer moved since
 * the previous point. moveBrush sets up the paint and records the starting point. Each drawAt then
 * draws one circle centred on the new point and records that point, so faster movement gives
 * larger circles.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;

class CircleBrush implements CanvasPainter {
    /**
     * A single static path is shared by every instance. It is reset on each call, so it only ever
     * holds the one circle being drawn.
     */
    private static final Path path = new Path();
    private Paint paint;
    private float lastX;
    private float lastY;

    CircleBrush(){
        this.paint = new Paint();
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        float dirX = x - this.lastX;
        float dirY = y - this.lastY;
        CircleBrush.path.reset();
        // The length is the distance from the last point. A move from (0,0) to (30,40) gives 50,
        // which draws a circle of radius 25. No movement gives radius 0.
        float length = (float) Math.sqrt(Math.pow(dirX, 2) + Math.pow(dirY, 2));

        CircleBrush.path.moveTo(x, y);
        CircleBrush.path.addCircle(x, y, length/2, Path.Direction.CW);
        CircleBrush.path.close();

        c.drawPath(CircleBrush.path, this.paint);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void moveBrush(float x, float y) {
        // The color is picked once per stroke. The alpha of 100 is applied after setColor because
        // setColor replaces the alpha.
        this.paint.setColor(new ColorPalette().getColor());
        this.paint.setAlpha(100);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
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

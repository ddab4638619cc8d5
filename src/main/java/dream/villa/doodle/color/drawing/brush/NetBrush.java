/*
 * Draws a faint line along the stroke in the brush color, which is black until setBrushColor
 * changes it. From each new point it also draws randomly colored thin lines to every stored point
 * within a small radius, forming a net. Every point given to drawAt stays in a list that grows
 * with each call, and saveState and loadState copy that list through the shared map under
 * BrushRegistry.NET_STYLE. moveBrush only records the point the first segment starts from.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.ArrayList;
import java.util.HashMap;

class NetBrush implements CanvasPainter {
    private ArrayList<PointF> points;
    private Paint paint;
    private Paint linePaint;
    private float lastX;
    private float lastY;

    NetBrush(){
        this.points = new ArrayList<PointF>();
        this.paint = new Paint();
        this.paint.setColor(Color.BLACK);
        this.paint.setAlpha(30);
        this.paint.setStrokeWidth(20);
        this.linePaint = new Paint();
        this.paint.setAntiAlias(true);
        this.linePaint.setAntiAlias(true);
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        PointF point = new PointF(x, y);
        points.add(point);

        // The segment starts at the point recorded by moveBrush or by the previous drawAt call.
        c.drawLine(this.lastX, this.lastY, x, y, this.paint);

        int totalPoints = points.size();
        for (int i = 0; i < totalPoints; i++) {
            PointF point2 = points.get(i);
            float xDistance = point2.x - point.x;
            float yDistance = point2.y - point.y;
            // This is the squared distance kept as a float. The limit of 1000 is a radius of about
            // 31.6 px. The new point is in the list and matches itself at distance 0.
            float distance = xDistance * xDistance + yDistance * yDistance;

            if (distance < 1000) {
                    // Each connecting line gets its own random RGB, with each channel from 0 to
                    // 254, at a fixed alpha of 35.
                    this.linePaint.setARGB(35, (int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255));
                    c.drawLine(point.x, point.y, point2.x, point2.y, this.linePaint);
            }
        }

        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void moveBrush(float x, float y) {
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void drawOn(Canvas c) {

    }

    @Override
    public void setBrushColor(int c) {
        this.paint.setColor(c);
        // setColor replaces the alpha, so the faint alpha of 30 is set again afterwards.
        this.paint.setAlpha(30);
    }

    @Override
    public void loadState(HashMap<Integer, Object> unfreeze) {
        this.points.clear();
        // Expects an ArrayList<PointF> under its style id. A missing entry makes addAll throw
        // NullPointerException.
        this.points.addAll((ArrayList<PointF>) unfreeze.get(BrushRegistry.NET_STYLE));
    }

    @Override
    public void saveState(HashMap<Integer, Object> freeze) {
        ArrayList<PointF> tmp = new ArrayList<PointF>();
        tmp.addAll(this.points);
        freeze.put(BrushRegistry.NET_STYLE, tmp);
    }
}

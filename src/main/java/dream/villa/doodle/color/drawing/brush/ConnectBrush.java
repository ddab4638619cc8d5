/*
 * Draws faint lines from each new stroke point to every stored point that lies close to it, which
 * builds up a web-like texture. drawAt adds each point to a list that grows with every call, so
 * the loop runs over all the points seen so far. saveState and loadState copy that list into and
 * out of a shared map under BrushRegistry.CONNECT_STYLE.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.ArrayList;
import java.util.HashMap;

class ConnectBrush implements CanvasPainter{
    /**
     * Every point passed to drawAt is kept here. This list is what saveState and loadState
     * exchange.
     */
    private ArrayList<PointF> points;
    private Paint paint;

    ConnectBrush()
    {
        this.points = new ArrayList<PointF>();
        this.paint = new Paint();
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        PointF point = new PointF(x, y);
        points.add(point);

        int totalPoints = points.size();
        for (int i = 0; i < totalPoints; i++) {
            PointF point2 = points.get(i);
            float xDistance = point2.x - point.x;
            float yDistance = point2.y - point.y;
            // This is the squared distance, truncated to an int. The limit of 1000 is a radius of
            // about 31.6 px.
            int distance = (int) (xDistance * xDistance + yDistance * yDistance);

            if (distance < 1000) {
                // Alpha falls from 30 at distance 0 toward 0 at the limit. A squared distance of
                // 500 gives alpha 15. The new point is already in the list, so it is matched with
                // itself at alpha 30 as a zero-length line.
                this.paint.setAlpha((int) ((1 - distance / 1000f) * 30));
                c.drawLine(point.x, point.y, point2.x, point2.y, paint);
            }
        }
    }

    @Override
    public void moveBrush(float x, float y) {
        // Only the color and anti-aliasing are set here, because drawAt works from the point list
        // alone and keeps no last position.
        this.paint.setColor(new ColorPalette().getColor());
        this.paint.setAntiAlias(true);
    }

    @Override
    public void drawOn(Canvas c) {

    }

    @Override
    public void setBrushColor(int c) {
        this.paint.setColor(c);
    }

    @Override
    public void saveState(HashMap<Integer, Object> freeze) {
        ArrayList<PointF> tmp = new ArrayList<PointF>();
        tmp.addAll(this.points);
        // Stores a copy under its style id, so later points do not change the snapshot.
        freeze.put(BrushRegistry.CONNECT_STYLE, tmp);

    }

    @Override
    public void loadState(HashMap<Integer, Object> unfreeze)
    {
        this.points.clear();
        // Expects an ArrayList<PointF> under its style id. A missing entry makes addAll throw
        // NullPointerException.
        this.points.addAll((ArrayList<PointF>) unfreeze.get(BrushRegistry.CONNECT_STYLE));

    }
}

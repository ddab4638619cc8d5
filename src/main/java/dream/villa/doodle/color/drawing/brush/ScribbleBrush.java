/*
 * Draws a faint line along the stroke plus short, randomly chosen hatch lines around nearby stored
 * points, which gives a sketched look. Every point given to drawAt stays in a list that grows with
 * each call, and saveState and loadState copy it through the shared map under
 * BrushRegistry.SCRIBBLE_STYLE. moveBrush sets a palette color at alpha 25 and the point the first
 * segment starts from.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.ArrayList;
import java.util.HashMap;

class ScribbleBrush implements CanvasPainter {
    private ArrayList<PointF> points;
    private Paint paint;
    private float lastX;
    private float lastY;

    ScribbleBrush(){
        this.points = new ArrayList<PointF>();
        this.paint = new Paint();
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        PointF point;
        point = new PointF(x, y);
        points.add(point);

        c.drawLine(this.lastX, this.lastY, x, y, this.paint);

        // get points nearby
        int totalPoints = points.size();
        for (int i = 0; i < totalPoints; i++) {
            PointF point2 = points.get(i);
            float xDistance = point2.x - point.x;
            float yDistance = point2.y - point.y;
            float distance = xDistance * xDistance + yDistance * yDistance;

            // The chance of drawing falls linearly with squared distance. A squared distance of
            // 500 gives a 0.75 chance, and 2000 or more never draws. The new point itself almost
            // always passes, but its line has zero length.
            if (distance < 2000 && Math.random() > (distance / 2000)) {
                float xOffset = xDistance * 0.5f;
                float yOffset = yDistance * 0.5f;
                // The line is centred on the stored point and runs parallel to the gap between the
                // two points, with the same length as that gap. With the new point at (0,0) and a
                // stored point at (20,0), it runs from (30,0) to (10,0).
                c.drawLine(point2.x + xOffset, point2.y + yOffset, point2.x - xOffset, point2.y - yOffset, this.paint);
            }
        }

        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void moveBrush(float x, float y) {
        this.paint.setColor(new ColorPalette().getColor());
        // Alpha is set after setColor because setColor replaces it.
        this.paint.setAlpha(25);
        this.paint.setAntiAlias(true);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void drawOn(Canvas c) {

    }

    @Override
    public void setBrushColor(int c) {
        this.paint.setColor(c);
        this.paint.setAlpha(25);
    }

    @Override
    public void loadState(HashMap<Integer, Object> undoPack){
        this.points.clear();
        // Expects an ArrayList<PointF> under its style id. A missing entry is null, and addAll throws
        // NullPointerException.
        this.points.addAll((ArrayList<PointF>) undoPack.get(BrushRegistry.SCRIBBLE_STYLE));
    }

    @Override
    public void saveState(HashMap<Integer, Object> undoPack){
        ArrayList<PointF> tmp = new ArrayList<PointF>();
        tmp.addAll(this.points);
        undoPack.put(BrushRegistry.SCRIBBLE_STYLE, tmp);
    }
}

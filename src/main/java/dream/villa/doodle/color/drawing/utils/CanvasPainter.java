package dream.villa.doodle.color.drawing.utils;

import android.graphics.Canvas;

import java.util.HashMap;

/**
 * saveState puts a brush's settings into a map keyed by style id, and loadState takes them back.
 */
public interface CanvasPainter {

    void moveBrush(float currentX, float currentY);

    void setBrushColor(int color);

    void drawOn(Canvas mainCanvas);

    void drawAt(Canvas mainCanvas, float currentX, float currentY);

    void saveState(HashMap<Integer, Object> options);

    void loadState(HashMap<Integer, Object> options);
}

package dream.villa.doodle.color.drawing.utils;

import android.graphics.Canvas;

import java.util.HashMap;

/**
 * saveState and loadState move brush settings through a map keyed by integers.
 */
public interface CanvasPainter {

    void moveBrush(float currentX, float currentY);

    void setBrushColor(int color);

    void drawOn(Canvas mainCanvas);

    void drawAt(Canvas mainCanvas, float currentX, float currentY);

    void loadState(HashMap<Integer, Object> options);

    void saveState(HashMap<Integer, Object> options);
}

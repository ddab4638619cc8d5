/*
 * Draws strokes textured by the fourth bitmap, mirrored and tiled, with a seven pixel round-capped
 * line. moveBrush must run first to reset the path and seed lastX/lastY; without it, the first
 * curve is measured from the origin. Each drawAt may add one smoothed segment and then redraws the
 * whole path.
 */
package dream.villa.doodle.color.drawing.brush;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import dream.villa.doodle.color.drawing.R;
import dream.villa.doodle.color.drawing.utils.ActivityHolder;
import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;

class TextureBrush4 implements CanvasPainter {
    private static final float MIN_DISTANCE = 4.0f;
    private Paint texturePaint;
    private Path strokePath;
    private float lastX, lastY;

    TextureBrush4() {
        // A null activity makes the getResources() call throw NullPointerException, so no brush is
        // built.
        Activity activity = new ActivityHolder().getActivity();
        Bitmap textureBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.texture4);
        // The bitmap repeats in reflected copies on both axes, so its edges line up with each
        // other.
        BitmapShader shader = new BitmapShader(textureBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        texturePaint = new Paint();
        texturePaint.setAntiAlias(false);
        texturePaint.setDither(false);
        texturePaint.setShader(shader);
        texturePaint.setStyle(Paint.Style.STROKE);
        texturePaint.setStrokeJoin(Paint.Join.ROUND);
        texturePaint.setStrokeCap(Paint.Cap.ROUND);

        texturePaint.setStrokeWidth(7f);
        strokePath = new Path();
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
    public void setBrushColor(int color) {

    }

    @Override
    public void moveBrush(float x, float y) {
        strokePath.reset();
        strokePath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void drawAt(Canvas canvas, float x, float y) {
        // The control point is the last accepted point and the end point is the midpoint toward
        // the new touch. Example: last (40,40) and a touch at (40,46) give dy 6, so the curve ends
        // at (40,43) and last becomes (40,46). At least 4 pixels on either axis are needed before
        // a point joins the path.
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= MIN_DISTANCE || dy >= MIN_DISTANCE) {
            strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
        canvas.drawPath(strokePath, texturePaint);
    }
}

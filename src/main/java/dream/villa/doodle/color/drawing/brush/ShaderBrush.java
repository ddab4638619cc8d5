/*
 * Paints a thick, round-capped stroke whose color comes from a shared image tiled across the
 * canvas. At each moveBrush, setBrushColor copies SharedImage.bitmap, scales the copy to
 * SharedImage.width by SharedImage.height and installs it as a repeating BitmapShader, so
 * SharedImage must be filled before a stroke starts. drawAt then extends a smoothed path after
 * moves of at least MIN_MOVE on either axis and redraws the whole path.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;
import dream.villa.doodle.color.drawing.utils.SharedImage;

import java.util.HashMap;

class ShaderBrush implements CanvasPainter {
    private Paint paint;
    BitmapShader shader = null;
    private static final float MIN_MOVE = 4.0f;
    private Path path;
    private float lastX;
    private float lastY;


    ShaderBrush(){
        paint = new Paint();
        path = new Path();
    }

    /**
     * Scales the width and height separately to the exact target size, then recycles the input
     * bitmap.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float)newWidth / width, (float)newHeight / height);

        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, false);

        //Don't forget to recycle the old bitmap.
        bitmapToScale.recycle();

        return resizedBitmap;
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        if (dx >= MIN_MOVE || dy >= MIN_MOVE) {
            // The last accepted point becomes the control point and the midpoint becomes the end,
            // so the curve trails the pointer by half a move.
            this.path.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2, (this.lastY + y) / 2);
            this.lastX = x;
            this.lastY = y;
        }
        c.drawPath(this.path, this.paint);
    }

    @Override
    public void moveBrush(float x, float y) {
        // A new shader is built for every stroke, so a change to SharedImage shows from the next
        // stroke on.
        this.setBrushColor(0);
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
        // The copy is made first because scaleBitmap recycles whatever it is given. Passing
        // SharedImage.bitmap directly would recycle the shared image. The argument c is not read,
        // so the image supplies all the color.
        this.shader = new BitmapShader(this.scaleBitmap(SharedImage.bitmap.copy(Bitmap.Config.ARGB_8888, true), SharedImage.width, SharedImage.height),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // The shader is placed in canvas coordinates and repeats beyond the scaled size. A stroke
        // therefore reveals the part of the tiled image that lies under it.
        this.paint.setShader(this.shader);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(64);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void saveState(HashMap<Integer, Object> freeze) {

    }

    @Override
    public void loadState(HashMap<Integer, Object> unfreeze) {

    }
}

/*
 * Stamps a star image at each touch point. Each stamp uses one of seven prebuilt sizes, chosen at
 * random, and is tinted by a color from ColorPalette. The constructor decodes the drawable once
 * per size through ActivityHolder's activity, so that activity must be available when the brush is
 * built. drawAt picks a bitmap, sets a LightingColorFilter, draws the bitmap and then pauses the
 * calling thread for 50 ms.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import dream.villa.doodle.color.drawing.R;
import dream.villa.doodle.color.drawing.utils.ActivityHolder;
import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

class StarBrush implements CanvasPainter {
    private Paint paint = new Paint();
    Bitmap currentBitmap;
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    StarBrush(){
        this.loadBitmaps();
        this.paint.setColor(Color.WHITE);
        this.paint.setAlpha(255);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(20f);
    }

    /**
     * Scales to the exact target size, with width and height scaled independently. A 140x70 source
     * scaled to 10x10 uses factors of about 0.071 and 0.143, so the aspect ratio can change. The
     * input is recycled, so the caller must not use it afterwards.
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

    public void loadBitmaps(){
        // Each size decodes a fresh bitmap because scaleBitmap recycles its input, and a recycled
        // bitmap cannot be scaled again. The list ends up with sizes from 10 to 70 px in steps of
        // 10.
        Bitmap b = scaleBitmap(BitmapFactory.decodeResource(new ActivityHolder().getActivity().getResources(), R.drawable.star_resizable), 10, 10);
        bitmaps.add(b);
        b = scaleBitmap(BitmapFactory.decodeResource(new ActivityHolder().getActivity().getResources(), R.drawable.star_resizable), 20, 20);
        bitmaps.add(b);
        b = scaleBitmap(BitmapFactory.decodeResource(new ActivityHolder().getActivity().getResources(), R.drawable.star_resizable), 30, 30);
        bitmaps.add(b);
        b = scaleBitmap(BitmapFactory.decodeResource(new ActivityHolder().getActivity().getResources(), R.drawable.star_resizable), 40, 40);
        bitmaps.add(b);
        b = scaleBitmap(BitmapFactory.decodeResource(new ActivityHolder().getActivity().getResources(), R.drawable.star_resizable), 50, 50);
        bitmaps.add(b);
        b = scaleBitmap(BitmapFactory.decodeResource(new ActivityHolder().getActivity().getResources(), R.drawable.star_resizable), 60, 60);
        bitmaps.add(b);
        b = scaleBitmap(BitmapFactory.decodeResource(new ActivityHolder().getActivity().getResources(), R.drawable.star_resizable), 70, 70);
        bitmaps.add(b);
    }

    public Bitmap pickBitmap(){
        Random rand = new Random();
        // nextInt(size) returns an index from 0 to 6 for the seven bitmaps. It needs the non-empty
        // list built by the constructor.
        return bitmaps.get(rand.nextInt(bitmaps.size()));
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        // LightingColorFilter multiplies each pixel's RGB by the palette color and adds nothing.
        // White parts of the star take on that color and darker parts stay darker.
        LightingColorFilter lcf = new LightingColorFilter(new ColorPalette().getColor(), 0x000000);
        this.paint.setColorFilter(lcf);
        this.currentBitmap = this.pickBitmap();
        // (x, y) is the bitmap's top-left corner, so a larger star extends further right and down
        // from the touch point.
        c.drawBitmap(this.currentBitmap, x, y, this.paint);
        try {
            // This blocks whichever thread calls drawAt for 50 ms per stamp.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void moveBrush(float x, float y) {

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

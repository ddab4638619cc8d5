/*
 * Holds the picture being drawn: a mutable bitmap with a canvas onto it, touch points passed to
 * the current CanvasPainter, and the bitmap drawn each frame. On ACTION_DOWN a Step, a copy of the
 * bitmap plus every brush's state from BrushRegistry, goes onto the undo list; undo and redo move
 * Steps between the two lists. SharedImage.bitmap must be set before layout, and onSizeChanged
 * must run before any touch, because Step copies drawingBitmap.
 */
package dream.villa.doodle.color.drawing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dream.villa.doodle.color.drawing.brush.BrushRegistry;
import dream.villa.doodle.color.drawing.utils.BitmapFilter;
import dream.villa.doodle.color.drawing.utils.CanvasPainter;
import dream.villa.doodle.color.drawing.utils.SharedImage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drawing view: strokes of the current style go onto a bitmap of the view's size, which starts as
 * SharedImage.bitmap scaled to that size. Each stroke is one undo step.
 */
public class Surface extends View {
    private Bitmap drawingBitmap;
    /**
     * Always a canvas onto drawingBitmap; setDrawingBitmap replaces both together, so strokes
     * never land on a bitmap that is no longer shown.
     */
    private Canvas drawingCanvas;
    private CanvasPainter style;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while set, onDraw lets the style
     * paint through drawOn on every frame.
     */
    private boolean drawing;
    /**
     * Newest last; each entry is the picture just before a stroke, an undo or a redo.
     */
    private ArrayList<Step> undoSteps = new ArrayList<Step>();
    private ArrayList<Step> redoSteps = new ArrayList<Step>();

    public Surface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size goes to SharedImage for other code; the source is copied so strokes never reach
        // SharedImage.bitmap, and any change of size starts the picture over from it.
        SharedImage.width = w;
        SharedImage.height = h;
        setDrawingBitmap(new BitmapFilter().scaleDown(
                SharedImage.bitmap.copy(Bitmap.Config.ARGB_8888, true), w, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // style is set on ACTION_DOWN before drawing turns true, so it is not null here;
        // invalidate asks for another frame, so drawOn keeps running until the finger lifts.
        if (drawing) {
            style.drawOn(drawingCanvas);
            invalidate();
        }
        canvas.drawBitmap(drawingBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The snapshot comes before the stroke touches the bitmap, so one undo takes back
                // the whole stroke; the redo list is emptied because its steps led on from an
                // older picture.
                undoSteps.add(new Step());
                redoSteps.clear();
                // With no setStyle call yet, the registry's current style is used.
                if (style == null) {
                    style = BrushRegistry.getCurrentStyle();
                }
                // moveBrush marks where the stroke begins; drawAt runs only on ACTION_MOVE, so the
                // down point itself gets no drawAt.
                style.moveBrush(x, y);
                drawing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                style.drawAt(drawingCanvas, x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                break;
        }
        invalidate();
        // Returning true keeps this view as the target of the rest of the gesture.
        return true;
    }

    public void setStyle(CanvasPainter style) {
        this.style = style;
    }

    public void undo() {
        move(undoSteps, redoSteps);
    }

    public void redo() {
        move(redoSteps, undoSteps);
    }

    /**
     * Keeps the picture as it is now in the other list, then returns to the last step of this one.
     */
    private void move(ArrayList<Step> from, ArrayList<Step> to) {
        // An empty list does nothing, so extra undo or redo clicks leave the picture as it is.
        if (from.isEmpty()) {
            return;
        }
        // With one stroke the undo list holds the blank step: undo saves the drawn picture to redo
        // and restores blank, then redo saves blank back to undo and restores the drawn picture.
        to.add(new Step());
        Step step = from.remove(from.size() - 1);
        BrushRegistry.restoreAll(step.brushState);
        // The step's own bitmap becomes the drawing target; it has left its list, so no other step
        // shares it.
        setDrawingBitmap(step.bitmap);
    }

    public void clearDrawing() {
        undoSteps.clear();
        redoSteps.clear();
        // Color 0 makes every pixel transparent; both histories are emptied, so a clear cannot be
        // undone.
        drawingBitmap.eraseColor(0);
        invalidate();
    }

    public void setDrawingBitmap(Bitmap bitmap) {
        drawingBitmap = bitmap;
        drawingCanvas = new Canvas(bitmap);
        invalidate();
    }

    public Bitmap getBitmap() {
        return drawingBitmap;
    }

    /**
     * The picture and the brushes' point memory at one moment.
     */
    private class Step {
        /**
         * Field initializers run before the constructor body, so the bitmap and the brush state
         * are caught at the same moment; drawingBitmap must already exist.
         */
        Bitmap bitmap = drawingBitmap.copy(Bitmap.Config.ARGB_8888, true);
        HashMap<Integer, Object> brushState = new HashMap<Integer, Object>();

        Step() {
            BrushRegistry.saveAll(brushState);
        }
    }
}

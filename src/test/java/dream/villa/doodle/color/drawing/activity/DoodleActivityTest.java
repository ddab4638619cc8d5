/*
 * Drives DoodleActivity end to end: open builds the screen and lets the main looper settle,
 * picture copies the surface's bitmap as it is now, and pickStyle opens the strip and taps a
 * position. The tests cover strokes with undo and redo, undo across styles that keep points, a
 * picture Uri that can't be read, showing and hiding the strip, erasing back to a photo, and
 * clearing after a confirmation dialog.
 */
package dream.villa.doodle.color.drawing.activity;

import static dream.villa.doodle.color.drawing.Screens.pictureUri;
import static dream.villa.doodle.color.drawing.Screens.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import dream.villa.doodle.color.drawing.R;
import dream.villa.doodle.color.drawing.Screens;
import dream.villa.doodle.color.drawing.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DoodleActivityTest {

    static DoodleActivity open(Intent intent) {
        DoodleActivity activity = Robolectric.buildActivity(DoodleActivity.class, intent).setup().get();
        Screens.idle();
        return activity;
    }

    static Bitmap picture(Surface surface) {
        // An immutable copy, so later strokes on the surface can't change a picture kept for
        // comparison.
        return surface.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    static void pickStyle(DoodleActivity activity, int position) {
        // The strip is shown first, as a user would see it, before the item click picks the style
        // at that position.
        activity.findViewById(R.id.btnBrush).performClick();
        activity.styleGallery.performItemClick(null, position, position);
    }

    @Test
    public void strokeDrawsAndUndoRedoStepThroughStrokes() {
        DoodleActivity activity = open(new Intent().putExtra("Gallery", false));
        Surface surface = activity.drawingSurface;
        Bitmap blank = picture(surface);
        // A blank canvas starts black.
        assertEquals(Color.BLACK, blank.getPixel(10, 10));

        stroke(surface, 40, 40, 10, 5);
        Bitmap drawn = picture(surface);
        assertFalse(drawn.sameAs(blank));

        // One stroke is one undo step back to blank; the second undo finds an empty list and
        // changes nothing.
        activity.findViewById(R.id.btnUndo).performClick();
        assertTrue(picture(surface).sameAs(blank));
        activity.findViewById(R.id.btnUndo).performClick();
        assertTrue(picture(surface).sameAs(blank));

        // Redo brings the stroke back; a second redo has nothing left to restore.
        activity.findViewById(R.id.btnRedo).performClick();
        assertTrue(picture(surface).sameAs(drawn));
        activity.findViewById(R.id.btnRedo).performClick();
        assertTrue(picture(surface).sameAs(drawn));

        // a new stroke drops the steps that could be redone
        activity.findViewById(R.id.btnUndo).performClick();
        // A stroke after an undo empties the redo list, so the following redo leaves this picture
        // as it is.
        stroke(surface, 200, 40, -10, 5);
        Bitmap second = picture(surface);
        activity.findViewById(R.id.btnRedo).performClick();
        assertTrue(picture(surface).sameAs(second));
    }

    @Test
    public void undoAndRedoWorkAfterThePointStyles() {
        DoodleActivity activity = open(new Intent().putExtra("Gallery", false));
        Surface surface = activity.drawingSurface;
        Bitmap blank = picture(surface);
        // net, connect and scribble keep their points in the undo steps
        for (int position : new int[] {6, 7, 8}) {
            pickStyle(activity, position);
            // Each stroke starts 20 px lower per position, so the three strokes begin at different
            // places.
            stroke(surface, 40, 40 + position * 20, 10, 2);
        }
        Bitmap drawn = picture(surface);
        // Three strokes give three undo steps back to blank, and three redos bring back the drawn
        // picture with the brush states restored from each step.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.btnUndo).performClick();
        }
        assertTrue(picture(surface).sameAs(blank));
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.btnRedo).performClick();
        }
        assertTrue(picture(surface).sameAs(drawn));
    }

    @Test
    public void aPickedPictureThatCannotBeReadClosesTheScreenWithAMessage() {
        Uri missing = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png"));
        // a device skips the rest of the start once onCreate has finished the screen
        DoodleActivity activity = Robolectric.buildActivity(DoodleActivity.class, new Intent().setData(missing)).create().get();
        // The unreadable Uri finishes the activity and toasts the error string.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brushButtonShowsTheStripAndATouchHidesIt() {
        DoodleActivity activity = open(new Intent().putExtra("Gallery", false));
        // The strip starts hidden, the brush button shows its 20 icons, and a touch down on the
        // surface hides it again.
        assertEquals(View.INVISIBLE, activity.styleGallery.getVisibility());
        activity.findViewById(R.id.btnBrush).performClick();
        assertEquals(View.VISIBLE, activity.styleGallery.getVisibility());
        assertEquals(20, activity.styleGallery.getAdapter().getCount());
        activity.drawingSurface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.INVISIBLE, activity.styleGallery.getVisibility());
    }

    @Test
    public void eraseOverAPhotoPaintsThePhotoBack() throws Exception {
        DoodleActivity activity = open(new Intent().setData(pictureUri(RuntimeEnvironment.getApplication(), Color.RED)));
        Surface surface = activity.drawingSurface;
        // The 200 × 300 red picture is scaled to the surface, so every pixel is red before any
        // drawing.
        assertEquals(Color.RED, surface.getBitmap().getPixel(100, 100));
        stroke(surface, 60, 100, 10, 0);
        // A stroke along y = 100 covers (100, 100).
        assertTrue(surface.getBitmap().getPixel(100, 100) != Color.RED);

        activity.findViewById(R.id.btnErase).performClick();
        stroke(surface, 60, 100, 10, 0);
        // Erasing along the same line puts the source color back.
        assertEquals(Color.RED, surface.getBitmap().getPixel(100, 100));
    }

    @Test
    public void clearAsksFirstThenShowsTheSourcePicture() throws Exception {
        DoodleActivity activity = open(new Intent().setData(pictureUri(RuntimeEnvironment.getApplication(), Color.BLUE)));
        Surface surface = activity.drawingSurface;
        Bitmap source = picture(surface);
        stroke(surface, 60, 100, 10, 3);
        Bitmap drawn = picture(surface);

        activity.findViewById(R.id.btnClear).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Before confirming, the dialog is showing and the picture is still untouched.
        assertTrue(dialog.isShowing());
        assertTrue(picture(surface).sameAs(drawn));

        dialog.findViewById(R.id.confirm_button).performClick();
        // Confirming turns the dialog into a success message, and the surface shows the source
        // picture again, not a blank one.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        assertTrue(picture(surface).sameAs(source));
    }
}

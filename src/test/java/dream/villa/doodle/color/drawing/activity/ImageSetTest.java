/*
 * Tests that the drawing screen's save, share and wallpaper actions turn the drawn bitmap into a
 * PNG file, a share intent or the system wallpaper. Before each test a fresh DoodleActivity is
 * opened and one stroke is drawn. Each test then clicks a button or calls imageSaver.applyImage
 * and runs Screens.idle so the posted result can finish. Finally it compares what came out with
 * drawingSurface.getBitmap().
 */
package dream.villa.doodle.color.drawing.activity;

import static dream.villa.doodle.color.drawing.Screens.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import dream.villa.doodle.color.drawing.R;
import dream.villa.doodle.color.drawing.Screens;
import dream.villa.doodle.color.drawing.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageSetTest {
    /**
     * Opened anew before every test, so no saved files, dialogs or intents carry over between
     * tests.
     */
    DoodleActivity activity;

    @Before
    public void drawAStroke() {
        // the image task's background work runs at once; its result still goes through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Opens the screen with Gallery set to false, as the blank-canvas button does, so no
        // picture has to be loaded first.
        activity = DoodleActivityTest.open(new Intent().putExtra("Gallery", false));
        // Puts drawn content on the canvas, so the pixel comparisons below check real drawing and
        // not just an untouched surface.
        stroke(activity.drawingSurface, 40, 40, 10, 5);
    }

    /**
     * Reads txtTitleDlg from the most recently shown dialog, so it checks the app's own message
     * dialog and not a toast; it fails if no such dialog has been shown.
     */
    static String shownMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitleDlg)).getText().toString();
    }

    @Test
    public void saveWritesThePictureAsANewPngEachTime() {
        activity.findViewById(R.id.btnSave).performClick();
        // The background work already ran inline during the click, but its result is posted to the
        // main looper and only lands here.
        Screens.idle();
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.APP_NAME);
        // listFiles gives null if the folder was never created, so a save that wrote nothing fails
        // here.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image_\\d+\\.png"));
        // PNG is lossless, so the decoded file must match the surface pixel for pixel.
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).sameAs(activity.drawingSurface.getBitmap()));
        // The saved file must also be registered with the media store: the DATA column of the
        // first insert holds its absolute path.
        assertEquals(saved[0].getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("Image saved", shownMessage());

        // Moves the main looper on by five seconds before saving again; the count of two below
        // shows the second save did not overwrite the first.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.findViewById(R.id.btnSave).performClick();
        Screens.idle();
        assertEquals(2, folder.listFiles().length);
    }

    @Test
    public void shareOffersThePngToOtherApps() {
        activity.findViewById(R.id.btnShare).performClick();
        Screens.idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // EXTRA_STREAM is read as a plain file path, so this expects a file URI and not a content
        // URI.
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared copy goes to the external cache directory, not to the app's saved-images
        // folder.
        assertEquals(activity.getExternalCacheDir(), shared.getParentFile());
        assertTrue(BitmapFactory.decodeFile(shared.getPath()).sameAs(activity.drawingSurface.getBitmap()));
    }

    @Test
    public void wallpaperAsksFirstThenSetsTheBitmap() {
        Bitmap bitmap = activity.drawingSurface.getBitmap();
        activity.imageSaver.applyImage(bitmap, "3");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Nothing is set until the positive button is pressed; Screens.idle then lets the task's
        // result run.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(wallpaper.sameAs(bitmap));
        assertEquals("Wallpaper set", shownMessage());
    }

    @Test
    public void aMissingPictureGivesTheNotFoundToast() {
        // The toast is already there without idling, so the null check happens at once, before any
        // background work.
        activity.imageSaver.applyImage(null, "1");
        assertEquals("Image not found", ShadowToast.getTextOfLatestToast());
    }
}

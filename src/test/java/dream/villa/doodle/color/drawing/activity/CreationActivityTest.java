/*
 * Walks the saved-images path end to end: setup writes three single-color PNGs into the app
 * folder, opens the grid from MainActivity's button and taps its second cell, and each test then
 * works on the CreationViewActivity that started. The tests check the page counter and the shown
 * picture while paging, the shared file, the delete flow with its confirmation dialog, and the
 * back button. saved keeps the folder listing in listFiles order, the order the grid uses, so
 * saved[1] is the tapped file whatever the names.
 */
package dream.villa.doodle.color.drawing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import dream.villa.doodle.color.drawing.R;
import dream.villa.doodle.color.drawing.Screens;
import dream.villa.doodle.color.drawing.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {
    File[] saved;
    CreationViewActivity viewer;

    /** Three saved images, the grid opened from the app's start, and its second cell tapped. */
    @Before
    public void openTheSecondOfThreeImages() throws Exception {
        // External storage is marked mounted before any file is written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.APP_NAME);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Screens.picture(new File(folder, "Image_" + i + ".png"), colors[i], 40, 40);
        }
        // Listed after writing and in listFiles order, as CreationActivity lists it, so indexes
        // agree even if that order is not by name.
        saved = folder.listFiles();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnCreations).performClick();
        CreationActivity grid = Robolectric.buildActivity(CreationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView cells = grid.findViewById(R.id.grid_creation);
        // Three children means the grid laid out one cell per file.
        assertEquals(3, cells.getChildCount());
        // Cell view, position 1 and id 1: the second file.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        // The intent CreationActivity started, with position, filepath and size, builds the
        // viewer.
        viewer = Robolectric.buildActivity(CreationViewActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
    }

    String counter() {
        return ((TextView) viewer.findViewById(R.id.lbl_count)).getText().toString();
    }

    ViewPager pager() {
        return viewer.findViewById(R.id.viewpager);
    }

    List<ShadowContentResolver.DeleteStatement> deletes() {
        return shadowOf(viewer.getContentResolver()).getDeleteStatements();
    }

    @Test
    public void viewerOpensAtTheTappedImageAndPagingMovesTheCounter() throws Exception {
        // Position 1 of 3 shows as 2/3.
        assertEquals("2/3", counter());
        // Glide loads the page picture in the background, so the test waits until the shown
        // picture has the tapped file's color.
        Screens.idleUntil(() -> shownColor() == colorOf(saved[1]));
        pager().setCurrentItem(2);
        assertEquals("3/3", counter());
        Screens.idleUntil(() -> shownColor() == colorOf(saved[2]));
    }

    static int colorOf(File picture) {
        return BitmapFactory.decodeFile(picture.getPath()).getPixel(0, 0);
    }

    /** The color at the middle of the current page's picture, or 0 while none is loaded. */
    int shownColor() {
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            if (!(page instanceof CreationViewActivity.Fragment_comman)) {
                continue; // Glide keeps a fragment of its own there
            }
            int index = page.getArguments().getInt(CreationViewActivity.Fragment_comman.ARG_PAGE_KEY);
            Drawable picture = ((ImageView) page.getView().findViewById(R.id.imgRow)).getDrawable();
            // The pager keeps neighbouring pages alive too, so only the fragment whose page index
            // is current, with a picture already set, counts.
            if (index == pager().getCurrentItem() && picture != null) {
                // Drawing the drawable into a 4 × 4 bitmap and reading its middle works for
                // whatever drawable type Glide sets; a single-color picture gives its color.
                Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                picture.setBounds(0, 0, 4, 4);
                picture.draw(new Canvas(bitmap));
                return bitmap.getPixel(2, 2);
            }
        }
        return 0;
    }

    @Test
    public void shareSendsTheShownFile() {
        viewer.findViewById(R.id.btn_sharefullgallery).performClick();
        // The started activity is a chooser; the ACTION_SEND intent sits inside its EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shown file is saved[1], sent as a file Uri.
        assertEquals(Uri.parse("file://" + saved[1].getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksUntilToldNotToThenClosesWithTheLastImage() {
        viewer.findViewById(R.id.btn_deletefullgallery).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is deleted until the dialog is confirmed.
        assertTrue(deletes().isEmpty());
        ArrayList<View> box = new ArrayList<View>();
        confirm.getWindow().getDecorView().findViewsWithText(box, "Do not show again", View.FIND_VIEWS_WITH_TEXT);
        ((CheckBox) box.get(0)).setChecked(true);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The media-store delete selects by path, given as its first selection argument.
        assertEquals(saved[1].getAbsolutePath(), deletes().get(0).getSelectionArgs()[0]);
        // the media store here indexes nothing, so the file itself must go
        assertFalse(saved[1].exists());
        // Two files remain and the viewer is on the old third file, now index 1, so the counter
        // reads 2/2.
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals("2/2", counter());

        viewer.findViewById(R.id.btn_deletefullgallery).performClick();
        // The latest dialog is still the same object, so no new confirmation was shown and the
        // delete went ahead at once.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertEquals(saved[2].getAbsolutePath(), deletes().get(1).getSelectionArgs()[0]);
        // Only the first file remains.
        assertEquals("1/1", counter());
        assertFalse(viewer.isFinishing());

        viewer.findViewById(R.id.btn_deletefullgallery).performClick();
        assertEquals(saved[0].getAbsolutePath(), deletes().get(2).getSelectionArgs()[0]);
        // Deleting the last image finishes the viewer.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void backClosesTheViewer() {
        viewer.findViewById(R.id.img_backfullgallery).performClick();
        // The back image closes the viewer without deleting anything.
        assertTrue(viewer.isFinishing());
    }
}

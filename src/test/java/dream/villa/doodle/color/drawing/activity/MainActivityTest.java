/*
 * Checks that each start-screen button launches the right screen with the right extras. Started
 * intents are captured through the shadow activity without being run. DoodleActivityTest.open then
 * opens a DoodleActivity from the captured intent to check the canvas it shows.
 */
package dream.villa.doodle.color.drawing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import dream.villa.doodle.color.drawing.R;
import dream.villa.doodle.color.drawing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;

    @Before
    public void start() {
        // setup drives the activity through create, start and resume, so its button listeners are
        // in place.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void blankCanvasOpensABlackDrawingScreen() {
        main.findViewById(R.id.btnBlank).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DoodleActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so the check passes only if the extra is present and set to
        // false.
        assertFalse(next.getBooleanExtra("Gallery", true));
        // Samples one pixel of the opened screen: a blank canvas starts black.
        assertEquals(Color.BLACK, DoodleActivityTest.open(next).drawingSurface.getBitmap().getPixel(50, 50));
    }

    @Test
    public void photoOpensThePickedPictureAndACancelledPickNothing() throws Exception {
        main.findViewById(R.id.btnPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // startActivityForResult also lands in the started-activity queue; taking it off here
        // means later calls to getNextStartedActivity see only what the results start.
        assertEquals(pick.intent, shadowOf(main).getNextStartedActivity());

        // A cancelled pick comes back with null data, and the activity must start nothing.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Gives a URI for a green picture, so the sampled pixel shows the picked image was loaded.
        Uri picked = Screens.pictureUri(main, Color.GREEN);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The picked URI is handed on unchanged as the intent's data.
        assertEquals(picked, next.getData());
        assertEquals(Color.GREEN, DoodleActivityTest.open(next).drawingSurface.getBitmap().getPixel(50, 50));
    }

    @Test
    public void myCreationsOpensTheGrid() {
        main.findViewById(R.id.btnCreations).performClick();
        assertEquals(CreationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

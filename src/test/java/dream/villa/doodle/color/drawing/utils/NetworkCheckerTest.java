/*
 * Checks that NetworkChecker reports connectivity from ConnectivityManager. When the device is
 * offline, the check also shows a snackbar whose text is cyan. A snackbar shown straight through
 * SnackbarUtils keeps white text, which sets the two apart.
 */
package dream.villa.doodle.color.drawing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import dream.villa.doodle.color.drawing.Screens;
import dream.villa.doodle.color.drawing.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    /**
     * Finds the one view in the window that shows the given text and returns its colour; zero or
     * several matches fail the test, so each snackbar needs distinct text.
     */
    static int colorOfText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return ((TextView) found.get(0)).getCurrentTextColor();
    }

    @Test
    public void connectedIsAvailableAndNoNetworkShowsTheCyanSnackbar() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NetworkChecker checker = new NetworkChecker(activity);
        // Robolectric's default network starts active, so a fresh checker reports a connection.
        assertTrue(checker.isNetworkAvailable());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        assertFalse(checker.isNetworkAvailable());
        // The snackbar is shown through posted work, so the looper must run before looking it up.
        Screens.idle();
        assertEquals(Color.CYAN, colorOfText(activity, "No Internet Connection"));

        // Uses different text so the lookup finds this snackbar and not the earlier one.
        SnackbarUtils.showSnackbar(activity, "Saved elsewhere");
        Screens.idle();
        assertEquals(Color.WHITE, colorOfText(activity, "Saved elsewhere"));
    }
}

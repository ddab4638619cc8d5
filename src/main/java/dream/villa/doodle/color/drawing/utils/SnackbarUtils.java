/*
 * Shows a snackbar over the activity's content view with recoloured text: a short cyan one for
 * highlights and a long white one otherwise.
 */
package dream.villa.doodle.color.drawing.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import dream.villa.doodle.color.drawing.R;

public class SnackbarUtils {
public static void showHighlightSnackbar(Activity activity, String message) {
    // Any failure, such as a missing content or text view, is printed and swallowed, so the caller
    // gets neither a message nor an exception.
    try {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.CYAN);
        snackbar.show();
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    public static void showSnackbar(Activity activity, String message) {
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            View view = snackbar.getView();
            // The text view is found by the design library's snackbar text id so its colour can be
            // overridden.
            TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Keeps one Activity in a static field, so every instance reads and replaces the same reference.
 */
package dream.villa.doodle.color.drawing.utils;

import android.app.Activity;

public class ActivityHolder {

    private static Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

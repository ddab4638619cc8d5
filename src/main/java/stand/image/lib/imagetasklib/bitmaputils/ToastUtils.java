/*
 * Shows a short toast with the text of a string resource.
 */
package stand.image.lib.imagetasklib.bitmaputils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Reports whether any network interface is connected, using the Activity given at construction to
 * reach the connectivity service and to show a notice when none is.
 */
package dream.villa.doodle.color.drawing.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * Network check class.
 *
 */
public class NetworkChecker {

    /**
     * Object of Activity.
     */
    private Activity activity;

    /**
     * Constructor of the class.
     *
     * @param activity
     */
    public NetworkChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Method used to check internet connection.
     *
     * @return True/False value on internet connectivity
     */
    public boolean isNetworkAvailable() {
        // If the service is unavailable the method returns false without showing any notice.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo[] = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                // Returns true at the first interface in the CONNECTED state; connecting or
                // suspended interfaces do not count.
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

            // The snackbar is posted to the main looper so this method can be called from a
            // background thread; the notice appears later, after false has been returned.
            Handler mainHandler = new Handler(activity.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                   SnackbarUtils.showHighlightSnackbar(activity, "No Internet Connection");
                }
            };
            mainHandler.post(myRunnable);
        }
        return false;
    }
}

/*
 * Holds app-wide string constants; the temporary image path is built once at class load from the
 * external storage root and the folder suffix.
 */
package dream.villa.doodle.color.drawing.utils;

import android.os.Environment;

public class AppConstants {

    /*package name of apps*/
    public static final String PACKAGE_NAME = "dream.villa.doodle.color.drawing";

    /*Application Name*/
    public static String APP_NAME = "Doodle Draw : Colourful Drawing";

    public static String CREATED_VIA = "Created via - https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;

    public static String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=Example+Studio";

    /**
     * The leading dot makes the app folder hidden in file listings that skip dot-named entries.
     */
    public static String FOLDER_SUFFIX = "/." + APP_NAME;

    /*temp image path*/
    public static final String TEMP_IMAGE_PATH = Environment.getExternalStorageDirectory() + FOLDER_SUFFIX + "/" + "temp.jpg";
}

/*
 * Reads the picture named by an activity's intent data through its ContentResolver and returns it
 * at full size, closing the stream either way.
 */
package stand.image.lib.imagetasklib.bitmaputils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * Decodes the picture whose Uri is the activity's intent data, and throws if it isn't one.
     */
    public Bitmap load(Activity activity) throws IOException {
        // A missing file or an unknown Uri makes openInputStream throw FileNotFoundException, an
        // IOException, before the try.
        InputStream in = activity.getContentResolver().openInputStream(activity.getIntent().getData());
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data that is not an image; turning that into an
            // IOException leaves callers one failure path.
            if (bitmap == null) {
                throw new IOException("Not a picture: " + activity.getIntent().getData());
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}

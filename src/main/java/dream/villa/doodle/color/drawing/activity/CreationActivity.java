/*
 * Lists the image files in the app's folder on external storage and shows them as a grid of
 * center-cropped thumbnails. Tapping a cell starts CreationViewActivity with every file's absolute
 * path and the tapped index. The listing is read again in each onResume, so files added or deleted
 * while another screen was open show when the grid returns. The adapter and the click handler
 * share the files array, so a cell's position and the index sent to the viewer always name the
 * same file.
 */
package dream.villa.doodle.color.drawing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import dream.villa.doodle.color.drawing.R;
import dream.villa.doodle.color.drawing.utils.AppConstants;

import java.io.File;

/**
 * My creations: a grid of the images that Save wrote, each opening CreationViewActivity.
 */
public class CreationActivity extends Activity implements AdapterView.OnItemClickListener {
    GridView creationGrid;
    /**
     * Empty rather than null, so code that reads it before the first onResume sees zero files.
     */
    File[] files = new File[0];

    /**
     * Reads a boolean from the app's default shared preferences, giving defaultValue when the key
     * was never written.
     */
    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getPrefBoolean already sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        creationGrid = (GridView) findViewById(R.id.grid_creation);
        creationGrid.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The viewer lists the same folder and pairs its listing with the paths by index, so the
        // order of listFiles is kept.
        File[] listed = new File(Environment.getExternalStorageDirectory(), AppConstants.APP_NAME).listFiles();
        // listFiles returns null when the folder is missing or is not a directory; an empty array
        // keeps getCount and the click loop working and leaves the grid empty.
        files = listed == null ? new File[0] : listed;
        // A new adapter on each resume makes the grid rebuild from the fresh listing.
        creationGrid.setAdapter(new CreationAdapter());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Paths are built at click time from the array the grid shows, so tapping position 1 of
        // three files sends that index and size 3, which the viewer shows as 2/3.
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        Intent intent = new Intent(this, CreationViewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("filepath", paths);
        intent.putExtra("size", files.length);
        startActivity(intent);
    }

    class CreationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return files.length;
        }

        @Override
        public Object getItem(int position) {
            return files[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is inflated anew and convertView is not reused; Glide loads the file in
            // the background and crops it to fill the cell.
            View cell = getLayoutInflater().inflate(R.layout.creation_item, parent, false);
            Glide.with(CreationActivity.this).load(files[position]).centerCrop()
                    .into((ImageView) cell.findViewById(R.id.img_creation));
            return cell;
        }
    }
}

/*
 * Start screen with three buttons: a blank canvas opens DoodleActivity with Gallery false, the
 * photo button asks the system picker for an image and then opens DoodleActivity with the chosen
 * Uri, and the creations button opens the grid of saved images.
 */
package dream.villa.doodle.color.drawing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import dream.villa.doodle.color.drawing.R;

/**
 * The app's start: a blank canvas, a picked photo, or my creations.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Request code that ties the picker's answer back to onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnBlank).setOnClickListener(this);
        findViewById(R.id.btnPhoto).setOnClickListener(this);
        findViewById(R.id.btnCreations).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBlank:
            // No picture Uri goes with this intent; Gallery false marks the blank-canvas case.
            startActivity(new Intent(this, DoodleActivity.class).putExtra("Gallery", false));
            break;
        case R.id.btnPhoto:
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            break;
        case R.id.btnCreations:
            startActivity(new Intent(this, CreationActivity.class));
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen image's Uri goes on as intent data, which BitmapLoader reads.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // Backing out of the picker gives a result other than RESULT_OK or null data, and then
            // nothing starts; this intent carries no Gallery extra.
            startActivity(new Intent(this, DoodleActivity.class).setData(data.getData()));
        }
    }
}

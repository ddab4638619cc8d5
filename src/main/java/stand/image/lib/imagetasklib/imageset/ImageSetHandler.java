/*
 * Saves a bitmap to a gallery folder, shares it, or sets it as wallpaper, chosen by the action
 * codes "1", "2" and "3". applyImage stores the bitmap and code in fields, asks for confirmation
 * first for wallpaper, and starts ImageTask. The task shows a blocking progress dialog, runs the
 * chosen action on a background thread against the stored bitmap, and yields the code with "true"
 * or "false". handleResult then shows a fading message dialog or a toast and dismisses the
 * progress dialog.
 */
package stand.image.lib.imagetasklib.imageset;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import dream.villa.doodle.color.drawing.R;
import stand.image.lib.imagetasklib.bitmaputils.ToastUtils;

public class ImageSetHandler {
    private Activity activity;
    private String action = "", folderName = "", shareText = "", fileName = "";
    /**
     * Read by the background task when it runs, not when it is started, so a later applyImage call
     * replaces the image an earlier pending task processes.
     */
    private Bitmap bitmap;
    private View dialogView;
    private Animation fadeInAnimation, fadeOutAnimation;
    /**
     * Created in onPreExecute and dismissed in handleResult, linking the start and end of each
     * task.
     */
    private ProgressDialog progressDialog;

    public ImageSetHandler(Activity activity, String storedFolder, String shareText) {
        this.activity = activity;
        this.folderName = storedFolder;
        this.shareText = shareText;
        // The share file takes the folder name, so every share overwrites the same cached file; a
        // folder "MyFolder" gives "MyFolder.png".
        this.fileName = folderName;
    }

    /**
     * A null bitmap only shows a not-found toast; action must be "1", "2" or "3", and a null
     * action throws inside the try and shows the generic error toast.
     */
    public void applyImage(Bitmap bitmap, String action) {
        try {
            this.bitmap = bitmap;
            this.action = action;
            if (this.bitmap != null) {
                // Wallpaper waits for the user's Yes in a dialog before the task starts; save and
                // share start at once.
                if (this.action.equalsIgnoreCase("3")) {
                    showWallpaperConfirm();
                } else
                    new ImageTask().execute(action);
            } else {
                ToastUtils.show(activity, R.string.error_img_not_found);
            }
        } catch (Exception e) {
            ToastUtils.show(activity, R.string.error_went_wrong);
        }
    }

    /**
     * Runs on the task's background thread and returns "true" or "false" as text, matching the
     * String array the task hands to handleResult.
     */
    private String saveToGallery(Bitmap b) {
        String saveImage = "false";
        try {
            if (b != null) {
                File ImageDirectory;
                if (Environment.getExternalStorageState().contains(
                        Environment.MEDIA_MOUNTED)) {
                    // The image goes into the folder named at construction, directly under the
                    // external storage root.
                    ImageDirectory = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
                } else {
                    ImageDirectory = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
                }
                boolean success;
                // mkdirs also creates missing parents; if it fails nothing is written and "false"
                // is returned.
                if (!ImageDirectory.exists())
                    success = ImageDirectory.mkdirs();
                else
                    success = true;
                if (success) {
                    Calendar c = Calendar.getInstance();
                    // Names the file Image_ plus the current epoch milliseconds and .png; a second
                    // save in the same millisecond reuses the name and overwrites the file.
                    File storeFiles = new File(ImageDirectory.getAbsolutePath() + File.separator + "Image_" + c.getTimeInMillis() + ".png");
                    storeFiles.createNewFile();

                    ByteArrayOutputStream bytearroutstream = new ByteArrayOutputStream();
                    // The whole PNG is encoded into memory before any byte reaches the file; for
                    // lossless PNG the quality value has no effect.
                    b.compress(Bitmap.CompressFormat.PNG, 100, bytearroutstream);

                    FileOutputStream fileoutputstream = new FileOutputStream(storeFiles);
                    try {
                        fileoutputstream.write(bytearroutstream.toByteArray());
                    } finally {
                        fileoutputstream.close();
                    }

                    // Registers the file's absolute path with the media store so gallery apps can
                    // list the image.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.DATA, storeFiles.getAbsolutePath());
                    activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    saveImage = "true";
                }
            }
        } catch (OutOfMemoryError e) {
            // Out-of-memory during encoding is caught separately to show the space error, through
            // showToast because this runs off the UI thread.
            e.printStackTrace();
            saveImage = "false";
            showToast(R.string.error_space);
        } catch (Exception e) {
            e.printStackTrace();
            saveImage = "false";
        }
        return saveImage;
    }

    /**
     * Writes the bitmap as PNG into the app's external cache, then opens a chooser with the image
     * and share text; "true" means the chooser was started, not that anything was sent.
     */
    private String shareImage(Bitmap imagedata) {
        String result = "false";
        try {
            if (imagedata != null) {
                File cachePath = activity.getExternalCacheDir();
                String name = fileName + ".png";
                File cacheFile = new File(cachePath, name);
                FileOutputStream stream = new FileOutputStream(cacheFile);
                try {
                    imagedata.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                } finally {
                    stream.close();
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + cacheFile));
                activity.startActivity(Intent.createChooser(intent, "Share photo"));
                result = "true";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "false";
        }
        return result;
    }

    /**
     * Replaces the system wallpaper with the bitmap; only IOException is caught here, so any other
     * exception reaches processAction, which records "false".
     */
    private String setAsWallpaper(Bitmap b) {
        String setwallpaper = "false";
        try {
            if (b != null) {
                WallpaperManager wallpaper;
                wallpaper = WallpaperManager.getInstance(activity);
                wallpaper.setBitmap(b);
                setwallpaper = "true";
            }
        } catch (IOException e) {
            e.printStackTrace();
            setwallpaper = "false";
        }
        return setwallpaper;
    }

    /**
     * Yes starts a task with code "3" whatever the stored action is; Cancel or the back key just
     * closes the dialog and nothing runs.
     */
    private void showWallpaperConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to set this image as a wallpaper?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new ImageTask().execute("3");
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a title-less transparent dialog with the message and icon that fades in, fades out,
     * and closes itself 10 ms after the fade-out ends; touching outside closes it sooner.
     */
    private void showMessageDialog(String msg, int icon) {
        final Dialog dialog = new Dialog(activity, R.style.CustomtransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.dlg_imageset_msg, null, false);

        TextView msgText = (TextView) dialogView.findViewById(R.id.txtTitleDlg);
        ImageView iconImage = (ImageView) dialogView.findViewById(R.id.imgIconDlg);

        msgText.setText(msg);
        iconImage.setBackgroundResource(icon);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();
        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fadein_lib);
        fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.fadeout_lib);
        dialogView.startAnimation(fadeInAnimation);
        // Attaching the listener after the fade-in starts still works, because the animation can
        // only end on a later frame of the same UI thread.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                dialogView.startAnimation(fadeOutAnimation);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        // The Handler binds to the UI looper since this callback runs on it; the
                        // isShowing check skips dismiss when the user already closed the dialog.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                            }
                        }, 10);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

        });
    }

    /**
     * Posts the toast to the UI thread so the background save step can call it.
     */
    private void showToast(final int resId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(activity, resId);
            }
        });
    }

    /**
     * Runs one action per execution: onPreExecute and onPostExecute on the UI thread,
     * processAction in the background; an AsyncTask runs only once, so each request creates a new
     * instance.
     */
    private class ImageTask extends AsyncTask<String, Void, String[]> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user stays on the wait until handleResult dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String[] doInBackground(String... params) {
            return processAction(params);
        }

        protected void onPostExecute(String[] result) {
            handleResult(result);
        }

        /**
         * Builds {code, outcome}: code "1" with a successful save gives {"1", "true"}; an unknown
         * code leaves the outcome null, and a null code throws in the switch, giving {null,
         * "false"}.
         */
        protected String[] processAction(String... type) {
            String[] result = new String[2];
            try {
                result[0] = type[0];
                switch (type[0]) {
                    case "1":// save
                        result[1] = saveToGallery(bitmap);
                        break;
                    case "2":// share
                        result[1] = shareImage(bitmap);
                        break;
                    case "3":// set wallpaper
                        result[1] = setAsWallpaper(bitmap);
                        break;
                }
            } catch (Exception e) {
                // Exceptions from the action methods, such as non-IO wallpaper failures, end here
                // with the outcome "false".
                Log.d("ImageSetAsyncTask", "" + e);
                result[1] = "false";
            }
            return result;
        }

        /**
         * Turns the pair into feedback: a successful save or wallpaper shows the fading dialog, a
         * failure shows a toast, and a successful share shows nothing because the chooser is
         * already on screen.
         */
        protected void handleResult(String[] result) {
            try {
                // A null code makes this switch throw, which shows the generic error toast; an
                // unknown code matches no case and shows nothing.
                switch (result[0]) {
                    case "1":// save
                        if (result[1].equalsIgnoreCase("true")) {
                            String msg = activity.getResources().getString(R.string.msg_save_image);
                            showMessageDialog(msg, R.drawable.icon_imageset_save);
                        } else {
                            ToastUtils.show(activity, R.string.msg_not_saved);
                        }
                        break;
                    case "2":// share
                        if (result[1].equalsIgnoreCase("false"))
                            ToastUtils.show(activity, R.string.msg_not_shared);
                        break;
                    case "3":// set wallpaper
                        if (result[1].equalsIgnoreCase("true")) {
                            String msg = activity.getResources().getString(R.string.msg_set_wallpaper);
                            showMessageDialog(msg, R.drawable.icon_imageset_setwall);
                        } else {
                            ToastUtils.show(activity, R.string.msg_not_setwallpaper);
                        }
                        break;
                }
            } catch (Exception e) {
                ToastUtils.show(activity, R.string.error_went_wrong);
            }
            // Sits outside the try so the progress dialog is dismissed even when showing feedback
            // fails.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

}

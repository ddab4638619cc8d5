/*
 * Shows the images in the app's folder on external storage as a full-screen swipeable pager,
 * starting at the page index passed in the launching Intent, with an "n/total" counter, share and
 * delete buttons and an optional banner ad. onCreate reads the start index and a path array from
 * the Intent, lists the folder into the static files array, then attaches PhotoPagerAdapter: its
 * page count comes from files, while each page fragment loads its picture from filePaths through
 * Glide. A delete removes the media store row and the file, then removeItem rebuilds both static
 * arrays without that index and forces the pages to be rebuilt. The counter is refreshed after the
 * start page is set, on each page change and after each delete, and the viewer closes once no
 * image is left.
 */
package dream.villa.doodle.color.drawing.activity;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import dream.villa.doodle.color.drawing.R;
import dream.villa.doodle.color.drawing.utils.AppConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Full screen pager over the saved images, with share and delete actions.
 */
public class CreationViewActivity extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Bundle key under which onSaveInstanceState stores the visible page and
	 * onRestoreInstanceState reads it back into savedPage.
	 */
	String pageKey = "pageno";
	int savedPage;
	ViewPager viewPager;
	TextView countLabel;
	ImageView backButton, shareButton, deleteButton;
	int size;
	File directory;
	/**
	 * files, filePaths and position are static, so every instance of this activity and
	 * the pager adapter share them. files and filePaths are parallel arrays: entry i of one
	 * matches entry i of the other.
	 */
	static File[] files;
	String[] fileNames;
	String[] fileLabels;
	static String[] filePaths;
	private AdView adView;
	/**
	 * Start page taken from the Intent's "position" extra; being static, it is shared with any
	 * other instance of this activity.
	 */
	private static int position = 0;
	/**
	 * Kept so that a new delete toast cancels the previous one instead of queuing behind it.
	 */
	private Toast toast;
	PhotoPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag is set before setContentView so the layout is laid out without the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_creationview);
		bindViews();
		Intent in = getIntent();
		if (in != null) {
			// Reads the "position", "filepath" and "size" extras that the launching screen puts in
			// the Intent.
			position = in.getExtras().getInt("position");
			filePaths = in.getStringArrayExtra("filepath");
			size = in.getIntExtra("size", 0);
		}

		// Ads load only when the isAdVisible resource is true; otherwise adView stays null, which
		// is why the lifecycle methods below check it.
		if (getResources().getBoolean(R.bool.isAdVisible)) {

			try {
				adView = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.setVisibility(View.VISIBLE);

				adView.loadAd(adRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			if (!(Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED))) {
				Toast.makeText(CreationViewActivity.this, "No SDCARD Found!",
						Toast.LENGTH_LONG).show();
			} else {
				// The folder path is external storage plus AppConstants.APP_NAME, the same folder
				// name DoodleActivity hands to its image saver.
				directory = new File(Environment.getExternalStorageDirectory()
						+ File.separator + AppConstants.APP_NAME);
			}
			// Create a new folder if no one exists
			if (directory.exists() || directory.mkdirs()) {
				// List all existing files inside folder
				if (directory.isDirectory()) {
					// files comes from listing the folder while filePaths came from the Intent;
					// the adapter counts pages by files but loads images by filePaths, so both
					// must list the same images in the same order.
					files = directory.listFiles();
					fileNames = new String[files.length];
					fileLabels = new String[files.length];
					File file = files[position];
					directory = file.getAbsoluteFile();
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		try {
			pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

			viewPager.setAdapter(pagerAdapter);
			// The current item is set only after the adapter exists, and updateCounter reads that
			// item, so it must come after.
			viewPager.setCurrentItem(position);
			updateCounter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only page selection matters here; the counter is refreshed only while at least one file
		// remains.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position_new) {
				try {
					if (files.length > 0) {
						updateCounter();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

	}

	private void bindViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		this.countLabel = (TextView) findViewById(R.id.lbl_count);
		this.backButton = (ImageView) findViewById(R.id.img_backfullgallery);
		this.shareButton = (ImageView) findViewById(R.id.btn_sharefullgallery);
		this.deleteButton = (ImageView) findViewById(R.id.btn_deletefullgallery);
		this.backButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		this.deleteButton.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (viewPager != null) {
			outState.putInt(pageKey, viewPager.getCurrentItem());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			savedPage = savedInstanceState.getInt(pageKey, 0);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btn_deletefullgallery:
			// The "delete_image_alert" preference is set by the dialog's checkbox; once true,
			// deletes skip the confirmation dialog.
			boolean remove = CreationActivity.getPrefBoolean(getApplicationContext(),
					"delete_image_alert", false);
			if (remove) {
				deleteCurrentImage();
			} else {
				showDeleteConfirm();
			}
			break;
		case R.id.btn_sharefullgallery:
			shareImage();
			break;
		case R.id.img_backfullgallery:
			finish();
			break;
		}
	}

	private void shareImage() {
		File filenew;
		try {
			// Share acts on the page currently shown, looked up in the static files array.
			int index = viewPager.getCurrentItem();
			File file = files[index];
			filenew = file.getAbsoluteFile();
			if (filenew.exists()) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_TEXT, AppConstants.CREATED_VIA);
				share.putExtra(
						android.content.Intent.EXTRA_STREAM,
						Uri.parse("file://" + filenew));
				try {
					startActivity(Intent.createChooser(share, "Share photo"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.error_img_not_found),
						Toast.LENGTH_SHORT).show();
				// When the file is gone from disk, a toast is shown and the viewer closes.
				this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes the file through the MediaStore, first by its canonical path and
	 * then by its absolute path if that differs
	 */
	public void deleteFromMediaStore(ContentResolver resolver, File file) {
		try {
			String canonicalPath = file.getCanonicalPath();
			// Deletes rows of the external Files collection whose DATA column equals the path;
			// result is the number of rows removed.
			final Uri uri = MediaStore.Files.getContentUri("external");
			final int result = resolver.delete(uri,
					MediaStore.Files.FileColumns.DATA + "=?",
					new String[] { canonicalPath });
			// A path reached through a symbolic link can be stored under either form, e.g. a
			// canonical /storage/emulated/0/App/a.png versus an absolute /sdcard/App/a.png, so the
			// second form is tried only when the first removed nothing and the two differ.
			if (result == 0) {
				final String absolutePath = file.getAbsolutePath();
				if (!absolutePath.equals(canonicalPath)) {
					resolver.delete(uri,
							MediaStore.Files.FileColumns.DATA + "=?",
							new String[] { absolutePath });
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is to delete the current selected image
	 */
	private void deleteCurrentImage() {
		File filenew;
		try {
			int index = viewPager.getCurrentItem();
			File file = files[index];
			filenew = file.getAbsoluteFile();

			if (filenew.exists()) {
				// The media store row is removed before the file itself, so the gallery index and
				// the disk are both cleared.
				deleteFromMediaStore(getContentResolver(), filenew);
				// A file that the media store never indexed is still there, so it is deleted here.
				filenew.delete();
				int currentPos = viewPager.getCurrentItem();
				// removeItem must run before the getCount check below, because the count is read
				// from the rebuilt files array.
				pagerAdapter.removeItem(currentPos);
				if (toast != null) {
					toast.cancel();
				}

				toast = Toast.makeText(getApplicationContext(),
						"Delete photo successfully",
						Toast.LENGTH_SHORT);
				toast.show();
				if (pagerAdapter.getCount() != 0) {
					updateCounter();
				} else {
					// no images left, close the viewer
					finish();
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.error_img_not_found),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This is to update the label for current selected image number
	 */
	private void updateCounter() {
		int currentPos = viewPager.getCurrentItem();
		currentPos = currentPos + 1;
		// Shows the one-based page over the number of files, e.g. item 2 of 5 files gives "3/5".
		countLabel.setText(currentPos + "/" + files.length);
	}

	/**
	 * Confirmation popup to make sure that the user wants to delete the
	 * selected image
	 **/

	private void showDeleteConfirm() {
		AlertDialog.Builder deleteAlert = new AlertDialog.Builder(
				CreationViewActivity.this);
		deleteAlert.setTitle("Delete this photo?");
		// The checkbox sits alone in a vertical layout with left and top margins, used as the
		// dialog's custom view.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final CheckBox checkBox = new CheckBox(this);
		checkBox.setText("Do not show again");
		checkBox.setPadding(10, 10, 10, 10);
		checkBox.setGravity(Gravity.START);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 35;
		params.topMargin = 10;
		layout.addView(checkBox, params);
		deleteAlert.setView(layout);

		deleteAlert.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The "do not show again" choice is stored only when the user confirms with
				// DELETE; cancelling ignores the checkbox.
				if (checkBox.isChecked()) {
					CreationActivity.setPrefBoolean(getApplicationContext(),
							"delete_image_alert", true);
				}
				deleteCurrentImage();
				dialog.dismiss();
			}
		});
		deleteAlert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		deleteAlert.show();
	}

	/**
	 * Pager adapter over the saved images; rebuilds the file lists after a
	 * delete action
	 */
	public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page receives the current filePaths array in its arguments, so a page keeps the
			// list as it was when the page was created.
			return Fragment_comman.newInstance(position, filePaths);
		}

		@Override
		public int getCount() {
			// The page count follows files, so it drops by one after each removeItem.
			return files.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// no fixed position, so pages are recreated after a removal
			return POSITION_NONE;
		}

		/**
		 * Copies every entry except the given index into new lists for both arrays, e.g. files [a,
		 * b, c] with position 1 become [a, c]; notifyDataSetChanged then rebuilds the pages
		 * because getItemPosition returns POSITION_NONE.
		 */
		public void removeItem(int position) {
			try {
				List<File> newFiles = new ArrayList<File>();
				List<String> newPaths = new ArrayList<String>();

				for (int i = 0; i < files.length; i++) {
					if (position == i) {
						continue;
					}

					newFiles.add(files[i]);
					newPaths.add(filePaths[i]);
				}

				files = newFiles.toArray(new File[newFiles.size()]);
				filePaths = newPaths.toArray(new String[newPaths.size()]);

				this.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// fragment to display the single page of full image gallery view

	public static class Fragment_comman extends Fragment {

		/**
		 * Argument keys under which newInstance stores the page index and the path array.
		 */
		public static final String ARG_PAGE_KEY = "ARG_PAGE";
		public static final String FILE_PATH_KEY = "FILE_PATH";
		private int pageIndex;
		String[] filePaths;

		ImageView imgPreview;

		/**
		 * Index and paths travel in the arguments Bundle rather than fields, so they survive when
		 * the FragmentManager re-creates the fragment; onCreate reads them back.
		 */
		public static Fragment_comman newInstance(int page, String[] url) {
			Bundle args = new Bundle();
			args.putInt(ARG_PAGE_KEY, page);
			args.putStringArray(FILE_PATH_KEY, url);
			Fragment_comman fragment = new Fragment_comman();
			fragment.setArguments(args);

			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			pageIndex = getArguments().getInt(ARG_PAGE_KEY);
			filePaths = getArguments().getStringArray(FILE_PATH_KEY);

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View view = inflater.inflate(
					R.layout.creationview_fragment, container, false);
			ImageView imgRow = (ImageView) view.findViewById(R.id.imgRow);
			imgPreview = (ImageView) view.findViewById(R.id.imgPreview);
			try {
				// With no path array the page is left without an image.
				if (filePaths != null) {
					Glide.with(getActivity())
							.load(filePaths[pageIndex]).fitCenter()
							.listener(new RequestListener<String, GlideDrawable>() {
								@Override
								public boolean onException(Exception e, String model,
										Target<GlideDrawable> target,
										boolean isFirstResource) {
									// Returning false lets Glide carry on with its default failure
									// handling.
									return false;
								}

								@Override
								public boolean onResourceReady(GlideDrawable resource,
										String model, Target<GlideDrawable> target,
										boolean isFirstResource,
										boolean isMemoryCache) {
									// Once the image is ready the preview view is cleared;
									// returning false lets Glide place the drawable into imgRow
									// itself.
									imgPreview.setImageBitmap(null);
									return false;
								}
							}).into(imgRow);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return view;
		}

	}

	@Override
	public void onPause() {

		// The banner is paused, resumed and destroyed with the activity whenever it was created.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

	}
}

/*
 * Drawing screen where a Surface shows a source picture and the user paints over it with brush
 * styles picked from a gallery strip, with undo, redo, erase, clear, save and share buttons plus
 * banner and interstitial ads. onCreate binds views, starts the ads, creates the ImageSetHandler
 * used by save and share, fills the styles list and puts the source picture in SharedImage.bitmap,
 * either loaded by BitmapLoader or a plain black canvas. Gallery position i selects styles.get(i)
 * and is remembered in selectedStyle, so the brush button can return to it after erasing. Clearing
 * puts a scaled copy of SharedImage.bitmap back on the surface.
 */
package dream.villa.doodle.color.drawing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dream.villa.doodle.color.drawing.R;
import dream.villa.doodle.color.drawing.adapter.EffectIconAdapter;
import dream.villa.doodle.color.drawing.brush.BrushRegistry;
import dream.villa.doodle.color.drawing.utils.ActivityHolder;
import dream.villa.doodle.color.drawing.utils.AppConstants;
import dream.villa.doodle.color.drawing.utils.BitmapFilter;
import dream.villa.doodle.color.drawing.utils.CanvasPainter;
import dream.villa.doodle.color.drawing.utils.SharedImage;
import dream.villa.doodle.color.drawing.view.Surface;

import java.util.ArrayList;
import java.util.List;

import stand.image.lib.imagetasklib.bitmaputils.BitmapLoader;
import stand.image.lib.imagetasklib.bitmaputils.ToastUtils;
import stand.image.lib.imagetasklib.imageset.ImageSetHandler;

public class DoodleActivity extends Activity implements View.OnClickListener

{

    ImageView undoButton, redoButton, brushButton, eraseButton, saveButton,
	    clearButton;
    ImageView shareButton;

    Surface drawingSurface;

    Gallery styleGallery;
    /**
     * Brush styles indexed by gallery position, so entry i must match effectIcons entry i.
     */
    List<CanvasPainter> styles;
    ImageSetHandler imageSaver;

    /**
     * Last style picked in the gallery; null until the first pick.
     */
    CanvasPainter selectedStyle;

    AdView bannerAdView;
    AdRequest adRequest;
    /**
     * Created only inside loadAds when ads are enabled.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duddle);
        styles = new ArrayList<CanvasPainter>();

        bindViews();
        loadAds();

        imageSaver = new ImageSetHandler(DoodleActivity.this,
                AppConstants.APP_NAME, AppConstants.CREATED_VIA);
        new ActivityHolder().setActivity(DoodleActivity.this);
        loadStyles();

        try {
            // The "Gallery" extra defaults to true, so an Intent without it loads a picture
            // through BitmapLoader.
            boolean gallary = getIntent().getBooleanExtra("Gallery", true);
            if (gallary == true) {
                Bitmap bitmap = new BitmapLoader().load(DoodleActivity.this);
                SharedImage.bitmap = bitmap;
            } else {
                // The blank canvas is a fixed 1440 by 2560 ARGB_8888 bitmap erased to black.
                Bitmap bitmapTransparent = Bitmap.createBitmap(1440, 2560,
                        Bitmap.Config.ARGB_8888);
                bitmapTransparent.eraseColor(Color.BLACK);
                SharedImage.bitmap = bitmapTransparent;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Without a source picture the surface has nothing to show, so the screen closes.
            ToastUtils.show(this, R.string.error_went_wrong);
            finish();
        }

        drawingSurface.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch hides the gallery, and returning false leaves the event unconsumed so the
                // surface still receives it.
                styleGallery.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        // The gallery shows effectIcons; the position of a tapped icon indexes into styles.
        styleGallery.setAdapter(new EffectIconAdapter(DoodleActivity.this,
                effectIcons));

        styleGallery
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

                        // The surface gets the style at once, and selectedStyle keeps it for the
                        // brush button.
                        drawingSurface.setStyle(styles.get(position));
                        selectedStyle = styles.get(position);

                    }

                });

    }

    /**
     * Icon order must follow the order in which loadStyles adds styles, because both are indexed
     * by the same gallery position.
     */
    int[] effectIcons = new int[] { R.drawable.ic_effect01,
            R.drawable.ic_effect02, R.drawable.ic_effect03,
            R.drawable.ic_effect04, R.drawable.ic_effect05,
            R.drawable.ic_effect06, R.drawable.ic_effect07,
            R.drawable.ic_effect08, R.drawable.ic_effect09,
            R.drawable.ic_effect10, R.drawable.ic_effect15,
            R.drawable.ic_texture01, R.drawable.ic_texture02,
            R.drawable.ic_texture03, R.drawable.ic_texture04,
            R.drawable.ic_texture05, R.drawable.ic_effect11,
            R.drawable.ic_effect12, R.drawable.ic_effect13,
            R.drawable.ic_effect14 };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.btnUndo:
            // Undo and redo are handled entirely by the Surface.
            drawingSurface.undo();
            break;
        case R.id.btnRedo:
            drawingSurface.redo();
            break;
        case R.id.btnBrush:
            styleGallery.setVisibility(View.VISIBLE);

            // Before any gallery pick, the brush uses SHADOW_STYLE, the same style as the first
            // gallery entry.
            if (selectedStyle == null)
                drawingSurface
                        .setStyle(BrushRegistry.getStyle(BrushRegistry.SHADOW_STYLE));

            else
                drawingSurface.setStyle(selectedStyle);

            break;

        case R.id.btnErase:
            // Erasing leaves selectedStyle untouched, so pressing the brush button afterwards
            // restores the last picked style.
            drawingSurface.setStyle(BrushRegistry.getStyle(BrushRegistry.ERASE_STYLE));
            break;

        case R.id.btnSave:

            // Save and share both hand the surface's current bitmap to imageSaver and differ only
            // in the second argument.
            imageSaver.applyImage(drawingSurface.getBitmap(), "1");
            break;

        case R.id.btnClear:
            clearCanvas();
            break;

        case R.id.btnShare:
            imageSaver.applyImage(drawingSurface.getBitmap(), "2");
            break;

        }
    }

    private void bindViews() {
        undoButton = (ImageView) findViewById(R.id.btnUndo);
        redoButton = (ImageView) findViewById(R.id.btnRedo);
        brushButton = (ImageView) findViewById(R.id.btnBrush);
        eraseButton = (ImageView) findViewById(R.id.btnErase);
        saveButton = (ImageView) findViewById(R.id.btnSave);
        clearButton = (ImageView) findViewById(R.id.btnClear);
        shareButton = (ImageView) findViewById(R.id.btnShare);

        bannerAdView = (AdView) findViewById(R.id.adsview);

        // One AdRequest is built here and reused for both the banner and the interstitial.
        adRequest = new AdRequest.Builder().build();

        styleGallery = (Gallery) findViewById(R.id.gallery1);
        drawingSurface = (Surface) findViewById(R.id.mySurface);

        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        brushButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

    }

    /**
     * Nothing is cleared until the user confirms; the dialog then turns into a success message.
     */
    public void clearCanvas() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setConfirmText("Yes,clear it!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The strokes are cleared first, then the source picture is put back
                        // below.
                        drawingSurface.clearDrawing();
                        sDialog.setTitleText("Clear !!")
                                .setContentText("Your paint cleared!")
                                .setConfirmText("OK")
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        // restore the source image, scaled to the stored size
                        Bitmap b = SharedImage.bitmap;
                        // A mutable copy is taken, so drawing on the surface never changes
                        // SharedImage.bitmap and a later clear can restore it again.
                        Bitmap duplicateBitmap = b.copy(
                                Bitmap.Config.ARGB_8888, true);
                        // The copy is scaled to SharedImage.width and SharedImage.height before it
                        // replaces the surface's bitmap.
                        Bitmap scaledBitmap = new BitmapFilter().scaleDown(
                                duplicateBitmap, SharedImage.width,
                                SharedImage.height);

                        drawingSurface.setDrawingBitmap(scaledBitmap);
                    }
                }).show();

    }

    public void loadStyles() {
        // style codes, in the order of effectIcons
        styles.add(BrushRegistry.getStyle(BrushRegistry.SHADOW_STYLE));
        // Each style object comes from BrushRegistry.getStyle for its constant.
        styles.add(BrushRegistry.getStyle(BrushRegistry.TRAIL_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.SCATTER_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.GRADIENT_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.SCATTER2_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.CIRCLE_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.NET_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.CONNECT_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.SCRIBBLE_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.GLOW_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.MARKER_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.TEXTURE1_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.TEXTURE2_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.TEXTURE3_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.TEXTURE4_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.TEXTURE5_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.STAR_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.BUBBLE_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.HEART_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.FIREWORK_STYLE));
        styles.add(BrushRegistry.getStyle(BrushRegistry.SHADOW_STYLE));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes the activity first; the interstitial then shows only if it has already
        // loaded.
        showInterstitial();

    }

    private void loadAds() {

        boolean value = getResources().getBoolean(R.bool.isAdVisible);
        if (value) {

            try {

                bannerAdView.loadAd(adRequest);
                // The banner is hidden on a failed load and shown once an ad arrives.
                bannerAdView.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        bannerAdView.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        bannerAdView.setVisibility(View.VISIBLE);
                    }
                });

                interstitialAd = new InterstitialAd(this);
                // The interstitial's ad unit id comes from a string resource.
                interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                interstitialAd.loadAd(adRequest);

                // Both interstitial callbacks only call super; loading state is checked later
                // through isLoaded.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                    }

                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void showInterstitial() {
        boolean value = getResources().getBoolean(R.bool.isAdVisible);

        if (value) {
            // isLoaded keeps the ad from being shown before loading has finished.
            if (interstitialAd.isLoaded()) {

                interstitialAd.show();
            }

        }

    }

    @Override
    public void onPause() {
        // The banner is paused, destroyed and resumed together with the activity.
        if (bannerAdView != null) {

            bannerAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }

    }

}

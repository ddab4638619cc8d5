// Stand-in for the ads service's banner view (not served by any registry): it never has an ad, so each
// loadAd reports onAdFailedToLoad(3), posted, to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends a plain View, while the library's AdView is a ViewGroup that holds the ad's own views.
 */
public class AdView extends View {
    private AdListener adListener;

    /**
     * Passes attrs only to View; the library's constructor also reads the ad size and ad unit id
     * from them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(3);
                }
            }
        });
    }

    /**
     * Empty here, while the library's pause, resume and destroy act on the loaded ad.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

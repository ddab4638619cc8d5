// Stand-in for the ads service's InterstitialAd (not served by any registry): it never loads an ad, so
// loadAd reports onAdFailedToLoad(3), posted, isLoaded() stays false and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    /**
     * The context is ignored here, while the library keeps it to load and show the ad.
     */
    public InterstitialAd(Context context) {
    }

    /**
     * Drops the unit id, and loadAd still runs without one, while the library's loadAd throws
     * IllegalStateException when no unit id was set.
     */
    public void setAdUnitId(String adUnitId) {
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

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

// Stand-in for the Google ads SDK, which is not served: only the members that AdController calls.
// It asks no server for an ad and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner: loadAd reports onAdLoaded when an ad unit id was set, else onAdFailedToLoad.
 */
public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        // this stand-in shows nothing, so it has no use for the size
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Calls the listener at once, on the caller's thread, unlike the SDK, which loads over the
     * network and calls back later.
     */
    public void loadAd(AdRequest request) {
        if (adListener == null) {
            return;
        }
        if (adUnitId != null) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(1); // 1: an invalid request, with no ad unit id
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}

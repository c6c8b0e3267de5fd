// Stand-in for the Google ads SDK, which is not served: only the members that AdController calls.
// It asks no server for an ad, and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad: loadAd loads it and reports onAdLoaded when an ad unit id was set, else
 * onAdFailedToLoad.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads and reports synchronously, whereas the SDK loads over the network and calls back
     * later.
     */
    public void loadAd(AdRequest request) {
        loaded = adUnitId != null;
        if (adListener == null) {
            return;
        }
        if (loaded) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(1); // 1: an invalid request, with no ad unit id
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}

// Stand-in for the Google ads SDK, which is not served: only the members that AdController calls.
package com.google.android.gms.ads;

/**
 * Told whether an ad loaded.
 */
public abstract class AdListener {

    /**
     * Only the load callbacks exist here; the SDK's AdListener also has onAdOpened and onAdClosed.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

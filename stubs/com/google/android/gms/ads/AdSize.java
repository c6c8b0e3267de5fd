// Stand-in for the Google ads SDK, which is not served: only the members that AdController calls.
package com.google.android.gms.ads;

/**
 * A banner's size; SMART_BANNER spans the screen's width.
 */
public class AdSize {
    /**
     * Carries no width or height, unlike the SDK's AdSize.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}

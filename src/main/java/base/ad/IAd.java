/*
 * A single-method contract an activity implements so its banner can be built and shown through one
 * call.
 */
package base.ad;

/**
 * An activity that can show a banner; AdSettings.setBannerAd casts the activity to it.
 */
public interface IAd {

	void setBannerAd();
}

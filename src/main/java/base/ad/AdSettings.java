/*
 * Keeps ad configuration in the app's default shared preferences behind a process-wide singleton,
 * prefixing each key with the package name. createCont stores the unit IDs, clears the banner
 * flag, starts the request timer and builds the single AdController. getAdController later hands
 * that controller out bound to the current activity. AdController reads the IDs and the request
 * time from here. setBannerAd uses the banner flag to decide whether an activity still needs its
 * banner set up.
 */
package base.ad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdSettings {

	private static AdSettings singleton = null;

	// strings for key constants
	private String KEY_BANNER_PROB_STATE = ".KEY_BANNER_PROB_STATE";
	private String KEY_REQUEST_COUNTER = ".KEY_REQUEST_COUNTER";
	private String KEY_REQUEST_TIME_TRACKER = ".KEY_REQUEST_TIME_TRACKER";
	private String KEY_BANNER_ID = ".KEY_BANNER_ID";
	private String KEY_INTERS_ID = ".KEY_INTERS_ID";
	/**
	 * Lower bound, in seconds, for the interval passed to createCont.
	 */
	private final int minWaitSec = 5;
	private AdSettings(Activity context) {
		// PACKAGE_NAME is static and set only here, by whichever activity first calls getInstance.
		PACKAGE_NAME = context.getPackageName();
		_prefs = PreferenceManager.getDefaultSharedPreferences(context);
		_editor = _prefs.edit();
	}
	private SharedPreferences _prefs;
	private SharedPreferences.Editor _editor;
	public static String PACKAGE_NAME;
	
	

	private static AdController adController ;

	public static void setBannerAd(Activity context) {
		// The activity must implement IAd, or this cast throws ClassCastException.
		IAd aInter = (IAd) context;

		if (!AdSettings.getInstance(context).getBannerProbState()) {
			aInter.setBannerAd();
		}
	}
	
	
	/**
	 * Resetting the tracker to now means the first time-gated interstitial waits a full interval.
	 * Example: minWaitSec 2 is raised to 5, giving AdController a 5000 ms gap, while 10 stays 10.
	 */
	public AdController createCont(Activity context,String bannerID, String intersID,int minWaitSec) {
		getInstance(context).setBannerID(bannerID);
		getInstance(context).setIntersID(intersID);
		getInstance(context).setBannerProbState(false);
		getInstance(context).setRequestTimeTracker(System.currentTimeMillis());
		
		// never wait less than the minimum
		if( minWaitSec < this.minWaitSec ){
			minWaitSec = this.minWaitSec;
		}
		adController = new AdController(context ,minWaitSec ,this) ;
		return adController;
	}
	/**
	 * Requires an earlier createCont, since adController is null until then; rebinding the
	 * activity lets the one controller serve whichever screen is current.
	 */
	public AdController getAdController(Activity context) {
		
		adController.setContext(context);
		return adController;
	}
	/**
	 * Later calls ignore their argument and return the instance built for the first activity.
	 */
	public static AdSettings getInstance(Activity context) {
		if (singleton == null) {
			singleton = new AdSettings(context);
		}
		
		return singleton;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public void setString(String key, String value) {
		_editor.putString(key, value);
		// commit writes synchronously, so each setter blocks until the value is stored.
		_editor.commit();
	}

	/**
	 * Unlike the typed accessors below, these generic accessors take raw keys without the package
	 * prefix.
	 */
	public String getString(String key) {
		return _prefs.getString(key, null);
	}

	public void setBoolean(String key, boolean value) {
		_editor.putBoolean(key, value);
		_editor.commit();
	}

	public boolean getBoolean(String key) {
		return _prefs.getBoolean(key, false);
	}
	
	public void setBannerID(String value) {
		_editor.putString(PACKAGE_NAME +KEY_BANNER_ID, value);
		_editor.commit();
	}

	public String getBannerID() {
		return _prefs.getString(PACKAGE_NAME +KEY_BANNER_ID, null);
	}
	public void setIntersID(String value) {
		_editor.putString(PACKAGE_NAME +KEY_INTERS_ID, value);
		_editor.commit();
	}

	public String getIntersID() {
		return _prefs.getString(PACKAGE_NAME +KEY_INTERS_ID, null);
	}

	public boolean getBannerProbState() {
		return _prefs.getBoolean(PACKAGE_NAME + KEY_BANNER_PROB_STATE, false);
	}

	public void setBannerProbState(boolean value) {
		_editor.putBoolean(PACKAGE_NAME + KEY_BANNER_PROB_STATE, value);
		_editor.commit();
	}

	public void setRequestCounter(int value) {
		_editor.putInt(PACKAGE_NAME + KEY_REQUEST_COUNTER, value);
		_editor.commit();
	}

	public int getRequestCounter() {
		return _prefs.getInt(PACKAGE_NAME + KEY_REQUEST_COUNTER, 0);
	}

	public void setRequestTimeTracker(long value) {
		_editor.putLong(PACKAGE_NAME + KEY_REQUEST_TIME_TRACKER, value);
		_editor.commit();
	}

	public long getRequestTimeTracker() {
		// With no stored value, the default is the current time, so the time gate treats an unset
		// tracker as a request made just now.
		return _prefs.getLong(PACKAGE_NAME + KEY_REQUEST_TIME_TRACKER,
				System.currentTimeMillis());
	}
}

/*
 * Singleton wrapper around the app's default SharedPreferences that persists two counters, the
 * current pager position, first-run, disclaimer and SD card flags, and a storage root path and
 * folder name. The single instance is built eagerly when the class loads, so the application
 * context must already be available by then. Getters return a default when a key was never
 * written. Setters share one editor and commit synchronously.
 */
package com.base.utility;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.base.common.CustomApplication;

public class ProjectSettings {
	/**
	 * Eager construction means CustomApplication.getAppContext() must return a usable context the
	 * first time this class is touched.
	 */
	private static final ProjectSettings singleton = new ProjectSettings();
	private SharedPreferences _prefs;
	private SharedPreferences.Editor _editor;
	/**
	 * Assigned only by the private constructor, which runs once during class initialisation.
	 */
	public static String PACKAGE_NAME;
	private String KEY_UPDATE_COUNTER = ".KEY_UPDATE_COUNTER";
	private String KEY_DELETE_COUNTER = ".KEY_DELETE_COUNTER";
	private String KEY_SD_CARD_STATE = ".KEY_SD_CARD_STATE";
	private String KEY_STORAGE_ROOT_PATH = ".KEY_STORAGE_ROOT_PATH";
	/**
	 * Without the leading dot these keys join the package name directly, e.g. "com.example" gives
	 * "com.exampleKEY_FIRST_TIME_RUN".
	 */
	private String KEY_FIRST_TIME_RUN = "KEY_FIRST_TIME_RUN";
	private String KEY_SD_CARD_FOLDER_NAME = "KEY_SD_CARD_FOLDER_NAME";
	private String KEY_CURRENT_PEGER_ITME= ".KEY_CURRENT_PEGER_ITME";
	private String KEY_DECLAIMER_TEXT_DAILOG_ONCE = ".KEY_DECLAIMER_TEXT_DAILOG_ONCE";

	private ProjectSettings() {
		PACKAGE_NAME = CustomApplication.getAppContext().getPackageName();
		_prefs = PreferenceManager
				.getDefaultSharedPreferences(CustomApplication.getAppContext());
		// One editor is reused by every setter, so each put is followed by its own commit.
		_editor = _prefs.edit();
	}

	public static ProjectSettings getInstance() {
		return singleton;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public long getUpdateCounter() {
		// Both counters start at 1 rather than 0 when nothing has been stored.
		return _prefs.getLong(PACKAGE_NAME + KEY_UPDATE_COUNTER, 1);
	}

	public void setUpdateCounter(long value) {
		_editor.putLong(PACKAGE_NAME + KEY_UPDATE_COUNTER, value);
		_editor.commit();
	}

	public long getDeleteCounter() {
		return _prefs.getLong(PACKAGE_NAME + KEY_DELETE_COUNTER, 1);
	}

	public void setDeleteCounter(long value) {
		_editor.putLong(PACKAGE_NAME + KEY_DELETE_COUNTER, value);
		_editor.commit();
	}
	public int getCurrentPagerItem() {
		return _prefs.getInt(PACKAGE_NAME + KEY_CURRENT_PEGER_ITME, 0);
	}

	public void setCurrentPagerItem(int value) {
		_editor.putInt(PACKAGE_NAME + KEY_CURRENT_PEGER_ITME, value);
		_editor.commit();
	}

	public boolean getFirstTimeRun() {
		return _prefs.getBoolean(PACKAGE_NAME + KEY_FIRST_TIME_RUN, true);
	}

	public void setFirstTimeRun(boolean value) {
		_editor.putBoolean(PACKAGE_NAME + KEY_FIRST_TIME_RUN, value);
		_editor.commit();
	}

	public void setSDCardState(boolean value) {
		// Unlike most keys, this one and the storage root path key carry no package-name prefix.
		_editor.putBoolean(KEY_SD_CARD_STATE, value);
		_editor.commit();
	}

	public boolean getSDCardState() {
		return _prefs.getBoolean(KEY_SD_CARD_STATE, true);
	}

	public String getStorageRootPath() {
		// Returns null until setStorageRootPath has stored a value.
		return _prefs.getString(KEY_STORAGE_ROOT_PATH, null);
	}

	public void setStorageRootPath(String value) {
		_editor.putString(KEY_STORAGE_ROOT_PATH, value);
		_editor.commit();
	}

	public String getStorageFolderName() {
		return _prefs.getString(PACKAGE_NAME + KEY_SD_CARD_FOLDER_NAME, null);
	}

	public void setStorageFolderName(String value) {
		_editor.putString(PACKAGE_NAME + KEY_SD_CARD_FOLDER_NAME, value);
		_editor.commit();
	}
	
	public boolean getDeclaimerTextDailogOnce() {
		return _prefs.getBoolean(PACKAGE_NAME + KEY_DECLAIMER_TEXT_DAILOG_ONCE, true);
	}

	public void setDeclaimerTextDailogOnce(boolean value) {
		_editor.putBoolean(PACKAGE_NAME + KEY_DECLAIMER_TEXT_DAILOG_ONCE, value);
		_editor.commit();
	}
	
	

}

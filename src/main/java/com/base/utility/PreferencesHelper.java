/*
 * Wraps the default SharedPreferences in a lazily created singleton with typed getters and
 * setters. getInstance binds the preferences and a single shared editor from the first Context it
 * receives, and later contexts are ignored. Each setter writes through that shared editor and
 * commits synchronously before returning.
 */
package com.base.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class PreferencesHelper {

    private static PreferencesHelper _pref_helper=null;
    private static SharedPreferences _prefs;
    private static SharedPreferences.Editor _editor;

    /**
     * Must run before any getter or setter, because they use the static fields set here.
     */
    public static PreferencesHelper getInstance( Context context) {
        if (_pref_helper == null) {
            _pref_helper = new PreferencesHelper();
            _prefs = PreferenceManager.getDefaultSharedPreferences( context );
            _editor=_prefs.edit();
        }

        return _pref_helper;
    }

    // ===========================================
    // Boolean
    // ===========================================

    public Boolean GetBoolean( String key) {
        // Missing keys read as false here, null for strings and string sets, and 0 for int and
        // long.
        return _prefs.getBoolean( key, false );
    }

    public void SetBoolean( String key, Boolean value) {
        // commit writes to disk on the calling thread, and its success result is ignored.
        _editor.putBoolean( key, value );
        _editor.commit();

    }

    // ===========================================
    // String
    // ===========================================

    public String GetString( String key) {
        return _prefs.getString( key, null );
    }

    public void SetString( String key, String value) {
        _editor.putString( key, value );
        _editor.commit();

    }


    public void SetStringSet( String key, Set<String> values) {
        _editor.putStringSet( key, values );
        _editor.commit();
    }

    public Set<String> GetStringSet( String key) {
        return _prefs.getStringSet( key, null );
    }

    // ===========================================
    // Integer
    // ===========================================

    public int GetInt( String key) {
        return _prefs.getInt( key, 0 );
    }

    public void SetInt( String key, int value) {
        _editor.putInt( key, value );
        _editor.commit();

    }

    // ===========================================
    // Long
    // ===========================================

    public long GetLong( String key) {
        return _prefs.getLong( key, 0L );
    }

    public void SetLong( String key, long value) {
        _editor.putLong( key, value );
        _editor.commit();

    }

}

/*
 * Reads and writes boolean values by key in the app's private "settings" shared preferences.
 */
package com.caltatro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltatro.MyApplication;

public class SettingsHelper {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static SharedPreferences getPrefs() {
        // MyApplication.appContext must be set before any call.
        return MyApplication.appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }


    public static void putBoolean(String key, boolean value) {
        // commit writes synchronously and blocks until the value is stored, unlike apply.
        getPrefs().edit().putBoolean(key, value).commit();
    }
}

/*
 * Wrapper on the private shared preferences file "prefs". The getters default to null and false,
 * and the setters use apply, which updates memory at once and writes to disk in the background.
 */
package com.zalralor.config;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

	private SharedPreferences prefs;

	public PrefManager(Context c) {
		prefs = c.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public void setString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public void setBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}
}

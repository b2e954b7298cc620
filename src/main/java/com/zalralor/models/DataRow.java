/*
 * Holds one record as string fields keyed by name; a lookup by string resource id first resolves
 * the key through the app's resources via App.get().
 */
package com.zalralor.models;

import com.zalralor.helpers.App;

import java.io.Serializable;
import java.util.HashMap;

public class DataRow implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashMap<String, String> values = new HashMap<String, String>();

	public String getValue(int keyRes) {
		return getValue(App.get().getString(keyRes));
	}

	public String getValue(String key) {
		String value = values.get(key);
		// A missing key reads as an empty string, never null, so callers can compare or display
		// without a null check.
		return value == null ? "" : value;
	}

	public void put(String key, String value) {
		values.put(key, value);
	}
}

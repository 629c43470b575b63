package com.garlevel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings that outlive the app (the rate prompt's state): each value is written at once
 * and comes back with its type (Integer, Boolean or String).
 */
public class GlobalStorage {

	private static GlobalStorage instance;

	private GlobalStorage() {
	}

	public static synchronized GlobalStorage getInstance() {
		if (instance == null) {
			instance = new GlobalStorage();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return GameActivity.getInstance().getSharedPreferences("GlobalStorage", Context.MODE_PRIVATE);
	}

	/** The stored value, or null when there is none. */
	public Object getValue(String key) {
		return prefs().getAll().get(key);
	}

	public void addValue(String key, Object value) {
		SharedPreferences.Editor editor = prefs().edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, (String) value);
		}
		editor.commit();
	}
}

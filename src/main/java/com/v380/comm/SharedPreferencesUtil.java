package com.v380.comm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small boolean flags kept in the app's shared preferences (e.g. whether the device list is being
 * refreshed).
 */
public class SharedPreferencesUtil {
	public static final String ISREFRESH = "isRefresh";
	private final SharedPreferences sp;

	public SharedPreferencesUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public void addAttribute(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	public boolean getAttributeBoolean(String key) {
		return sp.getBoolean(key, false);
	}
}

package com.v380.comm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the LAN IP last seen for each device id.
 */
public class IPSharedPreferencesUtil {
	private final SharedPreferences sp;

	public IPSharedPreferencesUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("device_ip", Context.MODE_PRIVATE);
	}

	public void addAttribute(String devID, String ip) {
		sp.edit().putString(devID, ip).apply();
	}

	/** The saved IP, or null when none was saved for that id. */
	public String getAttribute(String devID) {
		return sp.getString(devID, null);
	}
}

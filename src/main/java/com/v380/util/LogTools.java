package com.v380.util;

import android.util.Log;

/**
 * Writes the app's trace messages to the Android log.
 */
public class LogTools {
	private static final String TAG = "LogTools";

	public static void writeText(String text) {
		Log.d(TAG, text);
	}
}

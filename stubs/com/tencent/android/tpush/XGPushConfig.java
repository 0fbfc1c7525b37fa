// A plain stand-in for the push service's SDK: no push service is reached.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * This install's push token and the app's fixed stand-in access id and key.
 */
public class XGPushConfig
{
	static final String PREFS = "xg_push_token";

	/** The token registerPush gave this install, "" before registration. */
	public static String getToken(Context context)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREFS, "");
	}

	public static long getAccessId(Context context)
	{
		return 2100000000L;
	}

	public static String getAccessKey(Context context)
	{
		return "STANDINACCESSKEY";
	}
}

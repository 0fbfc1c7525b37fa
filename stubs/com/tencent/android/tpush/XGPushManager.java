// A plain stand-in for the push service's SDK: no push service is reached.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Registers this install for push: gives it a token (a random UUID kept in the app's preferences).
 */
public class XGPushManager
{
	public static void registerPush(Context context)
	{
		registerPush(context, null);
	}

	public static void registerPush(Context context, XGIOperateCallback callback)
	{
		String token = XGPushConfig.getToken(context);
		if (token.length() == 0)
		{
			token = UUID.randomUUID().toString();
			SharedPreferences prefs = context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE);
			prefs.edit().putString(XGPushConfig.PREFS, token).commit();
		}
		if (callback != null)
		{
			callback.onSuccess(token, 0);
		}
	}
}

package com.ralnoto.xingepush;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushConfig;
import com.v380.v380.LocalDefines;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers this client's push token with the alarm server (POST /client, body token=...); when the
 * server accepts it, sets the DEVICE_MESSAGE_RECEIVE flag. Gives up when a newer registration started.
 */
public class RegistClientToServer extends Thread
{
	private Context context;
	private int nThreadID;

	public RegistClientToServer(Context context, int nThreadID)
	{
		this.context = context;
		this.nThreadID = nThreadID;
	}

	@Override
	public void run()
	{
		if (nThreadID != LocalDefines.nClientRegistThreadID)
		{
			return;
		}
		if (post("/client", "token=" + encode(token(context))))
		{
			context.getSharedPreferences(LocalDefines.DEVICE_MESSAGE_RECEIVE, Context.MODE_PRIVATE).edit()
					.putBoolean(LocalDefines.DEVICE_MESSAGE_RECEIVE, true).commit();
		}
	}

	/** The client token: LocalDefines.strClientID, or the push token when that is empty. */
	static String token(Context context)
	{
		String token = LocalDefines.strClientID;
		return token == null || token.length() == 0 ? XGPushConfig.getToken(context) : token;
	}

	static String encode(String s)
	{
		try
		{
			return URLEncoder.encode(s, "UTF-8");
		}
		catch (IOException e)
		{
			return s;
		}
	}

	/** Posts a form body to the alarm server; true when it answers 200 with "OK". */
	static boolean post(String path, String body)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(LocalDefines.ALARM_SERVER + path).openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return false;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line = in.readLine();
			in.close();
			return line != null && line.trim().equals("OK");
		}
		catch (IOException e)
		{
			Log.e("RegistClient", "alarm server " + LocalDefines.ALARM_SERVER + path + ": " + e);
			return false;
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}
}

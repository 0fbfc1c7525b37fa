package com.ralnoto.xingepush;

import android.content.Context;
import android.text.TextUtils;

import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.LocalDefines;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the client token with the ids of the saved devices to the alarm server (POST /devices, body
 * token=...&ids=1001,1002), replacing its list for that token. Gives up when a newer one started.
 */
public class RegistClientWithDeviceArrayToServer extends Thread
{
	private Context context;
	private int nThreadID;

	public RegistClientWithDeviceArrayToServer(Context context, int nThreadID)
	{
		this.context = context;
		this.nThreadID = nThreadID;
	}

	@Override
	public void run()
	{
		if (nThreadID != LocalDefines.nClientDeviceSettingThreadID)
		{
			return;
		}
		List<String> ids = new ArrayList<String>();
		for (DeviceInfoVO vo : new DBHelpeModel(context).getDeviceList())
		{
			ids.add(vo.getDevID());
		}
		RegistClientToServer.post("/devices", "token=" + RegistClientToServer.encode(RegistClientToServer.token(context))
				+ "&ids=" + RegistClientToServer.encode(TextUtils.join(",", ids)));
	}
}

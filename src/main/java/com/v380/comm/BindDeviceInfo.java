package com.v380.comm;

import android.content.Context;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.v380.db.DBHelpeModel;

/**
 * Builds the SDK's DeviceInfo for a saved device: id, password, name, its saved LAN IP and row id.
 */
public class BindDeviceInfo {
	private final Context context;

	public BindDeviceInfo(Context context) {
		this.context = context;
	}

	public DeviceInfo getDeviceInfo(String devID, String password, String name) {
		DeviceInfo info = new DeviceInfo();
		info.setnDevID(Integer.parseInt(devID));
		info.setStrPassword(password);
		info.setStrName(name);
		info.setStrIP(new IPSharedPreferencesUtil(context).getAttribute(devID));
		info.setnID(new DBHelpeModel(context).getIdByNo(devID));
		return info;
	}
}

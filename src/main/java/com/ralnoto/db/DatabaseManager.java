package com.ralnoto.db;

import android.content.Context;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.v380.comm.IPSharedPreferencesUtil;
import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;

/**
 * The saved devices as the camera SDK sees them (DeviceInfo). The store is DBHelpeModel's.
 */
public class DatabaseManager
{
	private static Context context;

	public static void InitDataBase(Context c)
	{
		context = c.getApplicationContext();
	}

	public static DeviceInfo GetServerInfo(int devID)
	{
		return GetServerInfoByID(devID);
	}

	/** The saved device with this device id, or null. */
	public static DeviceInfo GetServerInfoByID(int devID)
	{
		DBHelpeModel db = new DBHelpeModel(context);
		DeviceInfoVO vo = db.getDeviceByNo(devID + "");
		if (vo == null)
		{
			return null;
		}
		DeviceInfo info = new DeviceInfo();
		info.setnID(db.getIdByNo(vo.getDevID()));
		info.setnDevID(devID);
		info.setStrName(vo.getDevName());
		info.setStrPassword(vo.getDevpwd());
		info.setStrIP(new IPSharedPreferencesUtil(context).getAttribute(vo.getDevID()));
		return info;
	}

	public static void DeleteServerInfo(DeviceInfo info)
	{
		if (info != null)
		{
			new DBHelpeModel(context).deleteDeviceByNo(info.getnDevID() + "");
		}
	}
}

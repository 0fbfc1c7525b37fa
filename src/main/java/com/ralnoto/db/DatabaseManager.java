package com.ralnoto.db;

import android.content.Context;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.v380.comm.BindDeviceInfo;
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
		DeviceInfoVO vo = new DBHelpeModel(context).getDeviceByNo(devID + "");
		if (vo == null)
		{
			return null;
		}
		return new BindDeviceInfo(context).getDeviceInfo(vo.getDevID(), vo.getDevpwd(), vo.getDevName());
	}

	public static void DeleteServerInfo(DeviceInfo info)
	{
		if (info != null)
		{
			new DBHelpeModel(context).deleteDeviceByNo(info.getnDevID() + "");
		}
	}
}

// Plain stand-in for the camera SDK's LAN search (a camera is a device): lists the cameras of CameraList.
package com.ralnoto.sdk.tools;

import com.ralnoto.sdk.custom.DeviceInfo;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * LAN search: every listed camera, found at this machine's loopback address. A search does not
 * learn passwords.
 */
public class DeviceScanner
{
	public static ArrayList<DeviceInfo> getDeviceListFromLan()
	{
		ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
		for (String[] c : CameraList.cameras())
		{
			DeviceInfo info = new DeviceInfo();
			info.setnDevID(Integer.parseInt(c[0]));
			info.setStrName("Camera " + c[0]);
			info.setStrIP(InetAddress.getLoopbackAddress().getHostAddress());
			list.add(info);
		}
		return list;
	}

	/** Clears the search state; the stand-in keeps none. */
	public static void reset()
	{
	}
}

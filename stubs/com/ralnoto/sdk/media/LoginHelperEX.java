// Plain stand-in for the camera SDK's login and status query (a camera is a device): answers for the cameras of CameraList.
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.objects.OnlineResult;
import com.ralnoto.sdk.tools.CameraList;

/**
 * Login (256 with the camera's id and type, -260 for a wrong password, null for an unknown
 * camera) and status query (online, alarm state).
 */
public class LoginHelperEX
{
	public static LoginHandle getDeviceParamEX(DeviceInfo info, int nType)
	{
		String[] c = CameraList.find(info.getnDevID());
		if (c == null)
		{
			return null;
		}
		LoginHandle lh = new LoginHandle();
		String password = info.getStrPassword() == null ? "" : info.getStrPassword();
		if (password.equals(c[1]))
		{
			lh.setnResult(256);
			lh.setnDeviceID(info.getnDevID());
			lh.setCamType(Integer.parseInt(c[2]));
		}
		else
		{
			lh.setnResult(-260);
		}
		return lh;
	}

	/** Login through a media-relay server: the stand-in answers the same as a direct login. */
	public static LoginHandle getDeviceParamEX(DeviceInfo info, String server, int port, int nType)
	{
		return getDeviceParamEX(info, nType);
	}

	/** nReuslt 0, online, alarm state 2 (armed) or 1 for a listed camera; nReuslt -1 otherwise. */
	public static OnlineResult getStatFromMR(DeviceInfo info)
	{
		OnlineResult result = new OnlineResult();
		String[] c = CameraList.find(info.getnDevID());
		if (c == null)
		{
			result.setnReuslt(-1);
		}
		else
		{
			result.setnOnlineStat(1);
			result.setnAlarmStat("1".equals(c[3]) ? 2 : 1);
		}
		return result;
	}
}

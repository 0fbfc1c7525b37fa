// Plain stand-in for the camera SDK's alarm settings (a camera is a device): reads and writes the alarm of CameraList.
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.tools.CameraList;

import java.util.ArrayList;

/**
 * A camera's alarm settings, read and written over a login (256); only the main alarm switch is
 * kept, in the camera's line of the list.
 */
public class DeviceAlarmAndPromptSettingEX
{
	/** The alarm areas; the stand-in keeps none. */
	public static ArrayList<Integer> ServerAlarmAreaList = new ArrayList<Integer>();

	public static AlarmAndPromptInfo getAlarmAndPropmt(DeviceInfo info, LoginHandle lh)
	{
		AlarmAndPromptInfo al = new AlarmAndPromptInfo();
		al.setnResult(-257);
		String[] c = CameraList.find(info.getnDevID());
		if (lh != null && lh.getnResult() == 256 && c != null)
		{
			al.setnResult(256);
			al.setbMainAlarmSwitch("1".equals(c[3]));
		}
		return al;
	}

	/** Writes bMainAlarmSwitch to the camera; the other settings are not kept. */
	public static AlarmAndPromptInfo setAlarmAndPropmt(DeviceInfo info, boolean hasAlarmConfig,
			boolean bMainAlarmSwitch, boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch,
			boolean bVoicePromptsMainSwitch, int nLanguage, boolean hasExIOConfig, int nIOMode,
			boolean bMotionAlarmSwitch, int nMotionLevel, int nMode,
			boolean serverAlarmSwitch1, int starthour1, int startmin1, int startsec1, int endhour1, int endmin1, int endsec1,
			boolean serverAlarmSwitch2, int starthour2, int startmin2, int startsec2, int endhour2, int endmin2, int endsec2,
			boolean serverAlarmSwitch3, int starthour3, int startmin3, int startsec3, int endhour3, int endmin3, int endsec3,
			ArrayList<Integer> alarmAreas, LoginHandle lh)
	{
		AlarmAndPromptInfo al = new AlarmAndPromptInfo();
		al.setnResult(-257);
		if (lh != null && lh.getnResult() == 256 && CameraList.setAlarm(info.getnDevID(), bMainAlarmSwitch))
		{
			al.setnResult(256);
			al.setbMainAlarmSwitch(bMainAlarmSwitch);
		}
		return al;
	}
}

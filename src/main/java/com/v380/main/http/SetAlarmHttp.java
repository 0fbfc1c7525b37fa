/*
 * Turns a camera's alarm switch on or off in the background and reports whether it worked.
 * doInBackground fetches the device parameters, reads the current alarm and prompt settings, and
 * writes them back with only the switch arguments taken from alarmBoolean, returning the last
 * result code as a string. onPostExecute parses that code, tells the OnFristListener, and on
 * success stores the new state in the database.
 */
package com.v380.main.http;

import android.content.Context;
import android.os.AsyncTask;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.ralnoto.sdk.setting.DeviceAlarmAndPromptSettingEX;
import com.v380.db.DBHelpeModel;
import com.v380.main.interfaces.OnFristListener;

public class SetAlarmHttp extends AsyncTask<Object, String, String> {

	int index;
	boolean alarmBoolean;
	DeviceInfo info;
	OnFristListener fristListener;
	Context context;

	public SetAlarmHttp(int index, boolean alarmBoolean, DeviceInfo info, OnFristListener fristListener,Context context) {
		this.index = index;
		this.alarmBoolean = alarmBoolean;
		this.info = info;
		this.fristListener = fristListener;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(Object... params) {
		LoginHandle lh = null;
		if (info.getnSaveType() == Defines.SERVER_SAVE_TYPE_DEMO) {
			lh = LoginHelperEX.getDeviceParamEX(info, info.getStrMRServer(), info.getnMRPort(), 2);
		} else {
			lh = LoginHelperEX.getDeviceParamEX(info, 2);
		}
		AlarmAndPromptInfo al = null;
		// A null handle also goes on to the read; a non-null handle with any code other than 256
		// stops here and returns that code.
		if (lh == null || lh.getnResult() == 256) {
			al = DeviceAlarmAndPromptSettingEX.getAlarmAndPropmt(info, lh);

		} else {
			return lh.getnResult() + "";
		}

		// A failed read returns its own code, so nothing is written to the device.
		if (al.getnResult() != 256) {
			return al.getnResult() + "";
		} else {
			// 移动侦测
			boolean mbSwitch = false;
			if (alarmBoolean) {
				mbSwitch = true;
			}

			int nMode = 0;

			// Every setting read into al is passed back unchanged except the switch arguments
			// filled from alarmBoolean, so the write keeps the device's other alarm settings as
			// they were.
			AlarmAndPromptInfo result = DeviceAlarmAndPromptSettingEX.setAlarmAndPropmt(info, al.isHasAlarmConfig(),
					mbSwitch, al.isHasVoicePromptsConfig(), al.isbAlarmVoiceSwitch(), al.isbVoicePromptsMainSwitch(), al.getnLanguage(),
					al.isHasExIOConfig(), al.getnIOMode(), alarmBoolean, 0x01, nMode, al.getServerAlarmSwitch1(),
					al.getStarthour1(), al.getStartmin1(), al.getStartsec1(), al.getEndhour1(), al.getEndmin1(),
					al.getEndsec1(), al.getServerAlarmSwitch2(), al.getStarthour2(), al.getStartmin2(),
					al.getStartsec2(), al.getEndhour2(), al.getEndmin2(), al.getEndsec2(), al.getServerAlarmSwitch3(),
					al.getStarthour3(), al.getStartmin3(), al.getStartsec3(), al.getEndhour3(), al.getEndmin3(),
					al.getEndsec3(), DeviceAlarmAndPromptSettingEX.ServerAlarmAreaList, lh);
			return result.getnResult() + "";

		}
	}

	@Override
	protected void onPostExecute(String result) {
		// doInBackground always returns a decimal code. With 256 the listener gets status 1 and
		// the database's third field becomes "true" or "false"; any other code gives status 0 and
		// leaves the database unchanged, while index is passed through to the listener either way.
		int resultCode = Integer.parseInt(result);
		if (resultCode == 256) {
			fristListener.alarmOnRefresh(1, index, alarmBoolean, info);
			DBHelpeModel db = new DBHelpeModel(context);
			db.updateDeviceVOByDeviceNo(info.getnDevID()+"", null, alarmBoolean + "", null, null, null, null);
		} else {
			fristListener.alarmOnRefresh(0, index, alarmBoolean, info);

		}
	}

}

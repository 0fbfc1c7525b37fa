/*
 * Formats the handed device's ID and nickname into one info line; a null nickname becomes an empty
 * string. Back closes the screen without setting a result.
 */
package com.v380.devicemanagement.ui;

import android.view.Window;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.comm.BaseActivity;
import com.v380.main.model.DeviceInfoVO;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * Device settings: shows the device it is handed; the camera's own settings are not rebuilt.
 */
@EActivity(R.layout.screen_setting_device)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SettingDeviceActivity extends BaseActivity {

	/**
	 * Required: initDate reads it with no null check, so starting the screen without this extra
	 * fails there.
	 */
	@Extra
	DeviceInfoVO deviceInfo;

	@ViewById
	TextView screen_title;
	@ViewById
	TextView screen_info;

	@Override
	@AfterViews
	public void initDate() {
		screen_title.setText(R.string.screen_setting_device);
		screen_info.setText(getString(R.string.screen_fmt_device, deviceInfo.getDevID(),
				deviceInfo.getNickname() == null ? "" : deviceInfo.getNickname()));
	}

	@Click
	void screen_back() {
		finish();
	}
}

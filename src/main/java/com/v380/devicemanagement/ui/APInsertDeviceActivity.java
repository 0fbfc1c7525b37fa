/*
 * Shows the hotspot name from the ssid extra inside a formatted info line; back closes the screen
 * without setting a result.
 */
package com.v380.devicemanagement.ui;

import android.view.Window;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.comm.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * Adding a device through its hotspot: shows the hotspot name it is handed; the camera setup is not rebuilt.
 */
@EActivity(R.layout.screen_ap_insert_device)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class APInsertDeviceActivity extends BaseActivity {

	/**
	 * Filled from the intent extra before initDate runs; when the caller passes none it stays null
	 * and is handed to the format as null.
	 */
	@Extra
	String ssid;

	@ViewById
	TextView screen_title;
	@ViewById
	TextView screen_info;

	@Override
	@AfterViews
	public void initDate() {
		screen_title.setText(R.string.screen_ap_insert);
		screen_info.setText(getString(R.string.screen_fmt_ssid, ssid));
	}

	@Click
	void screen_back() {
		finish();
	}
}

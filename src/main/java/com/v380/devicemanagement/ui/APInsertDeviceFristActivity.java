package com.v380.devicemanagement.ui;

import android.view.Window;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.comm.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * First step of adding a device by its hotspot: once the camera is on the Wi-Fi, the search button hands
 * back 200 and the device list searches the LAN; the hotspot setup is not rebuilt.
 */
@EActivity(R.layout.screen_ap_insert_device_frist)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class APInsertDeviceFristActivity extends BaseActivity {

	@ViewById
	TextView screen_title;

	@Override
	@AfterViews
	public void initDate() {
		screen_title.setText(R.string.screen_ap_insert_frist);
	}

	@Click
	void screen_back() {
		finish();
	}

	@Click
	void screen_search() {
		setResult(200);
		finish();
	}
}

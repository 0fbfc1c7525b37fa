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
 * Wi-Fi add screen: once the camera is on the Wi-Fi, the search button hands back 200 and the device list
 * searches the LAN; sending Wi-Fi settings to a camera is not rebuilt.
 */
@EActivity(R.layout.screen_wifi_insert_device)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class WifiInsertDeviceActivity extends BaseActivity {

	@ViewById
	TextView screen_title;

	@Override
	@AfterViews
	public void initDate() {
		screen_title.setText(R.string.screen_wifi_insert);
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

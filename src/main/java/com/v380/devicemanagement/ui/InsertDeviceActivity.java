/*
 * Reads the typed ID with surrounding spaces trimmed and the password exactly as typed, then saves
 * them through InsertDeviceImpl. On a refusal the screen stays open and shows a toast.
 */
package com.v380.devicemanagement.ui;

import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.comm.BaseActivity;
import com.v380.devicemanagement.impl.InsertDeviceImpl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * Manual add: saves a device by its id and password and returns result 100, so the device list
 * searches again. An empty id is refused.
 */
@EActivity(R.layout.insert_device)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class InsertDeviceActivity extends BaseActivity {

	@ViewById
	TextView screen_title;
	@ViewById
	EditText screen_device_id;
	@ViewById
	EditText screen_password;

	@Override
	@AfterViews
	public void initDate() {
		screen_title.setText(R.string.screen_add_device);
	}

	@Click
	void screen_save() {
		// Trimmed so an ID of only spaces counts as empty; the password is not trimmed, so its
		// spaces are kept.
		String id = screen_device_id.getText().toString().trim();
		if (id.length() == 0) {
			showShortToast(getString(R.string.screen_id_empty));
		} else if (new InsertDeviceImpl(this).insertDevice(id, screen_password.getText().toString())) {
			setResult(100);
			finish();
		} else {
			// With the empty case already caught above, InsertDeviceImpl returns false here only
			// for an ID that is already saved, which is why this message is the one shown.
			showShortToast(getString(R.string.screen_device_exists));
		}
	}

	@Click
	void screen_back() {
		finish();
	}
}

/*
 * Fills the fields from the handed device and writes the edited nickname and password back to its
 * row by device ID, leaving the other columns as they were. In set-new-password mode the password
 * box starts empty instead of holding the saved password.
 */
package com.v380.devicemanagement.ui;

import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.comm.BaseActivity;
import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * Edits the nickname and password of a saved device. With setNewPwd the screen asks for a new
 * password and refuses an empty one.
 */
@EActivity(R.layout.screen_update_device)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class UpdateDeviceInfoActivity extends BaseActivity {

	@Extra
	DeviceInfoVO deviceInfo;
	@Extra
	boolean setNewPwd;

	@ViewById
	TextView screen_title;
	@ViewById
	TextView screen_info;
	@ViewById
	EditText screen_nickname;
	@ViewById
	EditText screen_password;

	@Override
	@AfterViews
	public void initDate() {
		screen_title.setText(setNewPwd ? R.string.screen_set_pwd : R.string.screen_edit_device);
		screen_info.setText(getString(R.string.screen_fmt_id, deviceInfo.getDevID()));
		screen_nickname.setText(deviceInfo.getNickname());
		if (!setNewPwd) {
			screen_password.setText(deviceInfo.getDevpwd());
		}
	}

	@Click
	void screen_save() {
		String pwd = screen_password.getText().toString();
		// Only set-new-password mode checks this. In edit mode an empty box is saved as an empty
		// password, because an empty string is not null and so replaces the stored value.
		if (setNewPwd && pwd.length() == 0) {
			showShortToast(getString(R.string.screen_pwd_empty));
			return;
		}
		// The null arguments keep isAlarmOn, netWorkState, devName and devPic unchanged; the
		// nickname is always written, even when it is empty.
		new DBHelpeModel(this).updateDeviceVOByDeviceNo(deviceInfo.getDevID(), pwd, null,
				screen_nickname.getText().toString(), null, null, null);
		finish();
	}

	@Click
	void screen_back() {
		finish();
	}
}

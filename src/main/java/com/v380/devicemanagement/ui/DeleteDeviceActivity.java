/*
 * Builds one check box per saved device, tagged with its device ID, in the order DBHelpeModel
 * returns them. Delete walks the boxes, removes each checked ID through InsertDeviceImpl and
 * rebuilds the list from the database.
 */
package com.v380.devicemanagement.ui;

import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.comm.BaseActivity;
import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * Lists the saved devices with a check box each; delete removes the checked ones.
 */
@EActivity(R.layout.screen_delete_device)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class DeleteDeviceActivity extends BaseActivity {

	@ViewById
	TextView screen_title;
	@ViewById
	LinearLayout screen_device_list;

	@Override
	@AfterViews
	public void initDate() {
		screen_title.setText(R.string.screen_delete_device);
		// Cleared first because screen_delete calls initDate again; without it the old boxes would
		// stay beside the new ones.
		screen_device_list.removeAllViews();
		for (DeviceInfoVO vo : new DBHelpeModel(this).getDeviceList()) {
			CheckBox box = new CheckBox(this);
			box.setTag(vo.getDevID());
			// For ID 1001 with nickname Door the label is "1001  Door"; a null or empty nickname
			// shows just "1001".
			box.setText(vo.getNickname() != null && vo.getNickname().length() > 0
					? vo.getDevID() + "  " + vo.getNickname() : vo.getDevID());
			box.setTextSize(16);
			screen_device_list.addView(box);
		}
	}

	@Click
	void screen_delete() {
		InsertDeviceImpl impl = new InsertDeviceImpl(this);
		for (int i = 0; i < screen_device_list.getChildCount(); i++) {
			// This cast holds only while screen_device_list holds nothing but the boxes added in
			// initDate.
			CheckBox box = (CheckBox) screen_device_list.getChildAt(i);
			if (box.isChecked()) {
				impl.deleteDevice((String) box.getTag());
			}
		}
		initDate();
	}

	@Click
	void screen_back() {
		finish();
	}
}

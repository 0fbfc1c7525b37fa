/*
 * Turns a click on one of the four menu views into a type code: the view's index in IDS plus one,
 * so the order of IDS fixes the codes. The device's alarm flag is read once, as a string, when the
 * dialog is built, and it is passed back unchanged with every choice.
 */
package com.v380.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.main.model.DeviceInfoVO;

/**
 * The "more" menu of a device: delete (1), switch the alarm (2, passing the current alarm state),
 * edit (3) and settings (4). A choice dismisses the dialog.
 */
public class MoreDialog extends Dialog implements View.OnClickListener {
	private static final int[] IDS = {R.id.more_dialog_delete, R.id.more_dialog_alarm,
			R.id.more_dialog_edit, R.id.more_dialog_setting};
	private final OnCloseListener listener;
	private final String alarmState;

	public interface OnCloseListener {
		void onClick(int type, String alarmBoolean);
	}

	public MoreDialog(Context context, int themeResId, OnCloseListener listener, DeviceInfoVO deviceInfoVO) {
		super(context, themeResId);
		this.listener = listener;
		// Concatenation turns a null flag into "null". onCreate shows the alarm-off label only for
		// "true" in any case, so "false" and "null" both show the alarm-on label.
		alarmState = deviceInfoVO.getIsAlarmOn() + "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_dialog);
		for (int id : IDS) {
			findViewById(id).setOnClickListener(this);
		}
		((TextView) findViewById(R.id.more_dialog_alarm)).setText("TRUE".equalsIgnoreCase(alarmState)
				? R.string.comm_alarm_off : R.string.comm_alarm_on);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == v.getId() && listener != null) {
				listener.onClick(i + 1, alarmState);
			}
		}
	}
}

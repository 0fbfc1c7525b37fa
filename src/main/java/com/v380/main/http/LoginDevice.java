/*
 * Logs in to one camera in the background and reports the outcome on the thread that built the
 * task. doInBackground asks LoginHelperEX for the device parameters, wraps the result code in a
 * Message and posts it to the handler field. handleMessage marks the device as logged in in the
 * database on success, may show a failure dialog, and passes a short string code to the
 * LoginResultInterface. doInBackground always returns an empty string, so onPostExecute has
 * nothing to do and every result travels through the handler.
 */
package com.v380.main.http;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnoto.GUARD_PTCAM.R;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.v380.db.DBHelpeModel;
import com.v380.main.interfaces.LoginResultInterface;
import com.v380.main.model.DeviceInfoVO;
import com.v380.main.ui.FristFragment;

public class LoginDevice extends AsyncTask<Object, String, String> {
	DeviceInfo info;
	private LoginResultInterface loginResultImpl;
	static final int HANDLE_MSG_CODE_LOGIN_RESULT2 = 0x11;
	static final int HANDLE_MSG_CODE_LOGIN_RESULT = 0x10;
	/**
	 * Starts as the caller's choice; handleMessage can clear it before a failure dialog would
	 * appear, and once cleared it stays false for this task.
	 */
	private boolean isShowDialog = false;// 是否执行
	private boolean isAlarmBoolean = false;// 是否监控
	/**
	 * Passed to the listener on success only when it is non-null and its own result code is 256.
	 */
	private AlarmAndPromptInfo al = null;

	private Context context;
	private DeviceInfoVO deviceInfoVO;
	/**
	 * Optional view set through setDialogView; when it is GONE at result time, no failure dialog
	 * is shown.
	 */
	private View progressbarll;

	public void setDialogView(View v) {
		this.progressbarll = v;
	}

	public LoginDevice(DeviceInfoVO deviceInfoVO, DeviceInfo info, LoginResultInterface loginResultInterface,
			Context context, boolean isShowDialog, boolean isAlarmBoolean) {
		this.info = info;
		this.loginResultImpl = loginResultInterface;
		this.context = context;
		this.isShowDialog = isShowDialog;
		this.deviceInfoVO = deviceInfoVO;
		this.isAlarmBoolean = isAlarmBoolean;

	}

	private String getString(int i) {
		return context.getString(i);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(Object... params) {
		LoginHandle lh = null;
		// Demo devices are reached through the server address and port stored on the DeviceInfo,
		// while every other save type uses the overload without them; both calls pass 0 as the
		// last argument.
		if (info.getnSaveType() == Defines.SERVER_SAVE_TYPE_DEMO) {
			lh = LoginHelperEX.getDeviceParamEX(info, info.getStrMRServer(), info.getnMRPort(), 0);
		} else {
			lh = LoginHelperEX.getDeviceParamEX(info, 0);
		}

		Message msg = new Message();
		// 256 is the success code; the handle is stored in the bundle under "device_param" so the
		// handler can read it back.
		if (lh != null && lh.getnResult() == 256) {
			msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
			msg.arg2 = 256;
			Bundle b = new Bundle();
			b.putParcelable("device_param", lh);
			msg.setData(b);
			handler.sendMessage(msg);

		} else if (lh == null) {
			// no answer from the device is reported as a connection error
			msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
			msg.arg2 = -257;
			handler.sendMessage(msg);
		} else {
			// A non-null handle with any other code forwards that code unchanged as arg2, e.g.
			// -260, which handleMessage turns into "-3".
			msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
			msg.arg2 = lh.getnResult();
			handler.sendMessage(msg);
		}

		return "";
	}

	@Override
	protected void onPostExecute(String result) {
	}

	/**
	 * Built when the task object is constructed, so the no-argument Handler binds to that thread's
	 * Looper; the task must be created on a thread with a Looper, normally the UI thread, for
	 * handleMessage to be able to show dialogs.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (progressbarll != null) {
				if (progressbarll.getVisibility() == View.GONE) {
					isShowDialog = false;
				}
			}
			// Suppresses the dialog when the fragment is showing another device: for device ID 42
			// the string "42" must equal FristFragment.deviceID.
			if (!FristFragment.deviceID.equals(info.getnDevID() + "")) {
				isShowDialog = false;

			}
			if (msg.arg1 == HANDLE_MSG_CODE_LOGIN_RESULT) {
				// Result codes map to listener strings as 256 to "1", -257 to "-1", -259 to "-2",
				// -260 to "-3", -261 to "-4", -262 to "-5", and anything else to "-6".
				switch (msg.arg2) {
				// 登录成功
				case 256:
					LoginHandle lh = msg.getData().getParcelable("device_param");
					DBHelpeModel db = new DBHelpeModel(context);
					// Writes "1" into the fifth field for this device number and leaves the other
					// fields null.
					db.updateDeviceVOByDeviceNo(info.getnDevID() + "", null, null, null, "1", null, null);
					if (al == null || al.getnResult() != 256) {
						if (loginResultImpl != null)
							loginResultImpl.loginResult(msg, "1", info, null,deviceInfoVO);
					} else {
						if (loginResultImpl != null)
							loginResultImpl.loginResult(msg, "1", info, al,deviceInfoVO);
					}
					break;
				// 安全验证错误
				case -259:
					if (isShowDialog)
						ShowAlert(getString(R.string.alert_title_login_failed),
								getString(R.string.notice_Result_VerifyFailed));
					if (loginResultImpl != null)
						loginResultImpl.loginResult(msg, "-2", info, null,deviceInfoVO);
					break;
				// 密码错误
				case -260:
					if (isShowDialog)
						ShowAlert(getString(R.string.alert_title_login_failed),
								getString(R.string.notice_Result_PWDError));
					if (loginResultImpl != null)
						loginResultImpl.loginResult(msg, "-3", info, null,deviceInfoVO);
					break;
				case -261:
					if (isShowDialog)
						ShowAlert(getString(R.string.alert_title_login_failed),
								getString(R.string.notice_Result_PWDError));
					if (loginResultImpl != null)
						loginResultImpl.loginResult(msg, "-4", info, null,deviceInfoVO);
					break;
				case -262:
					if (isShowDialog)
						ShowAlert(getString(R.string.alert_title_login_failed),
								getString(R.string.notice_Result_Old_Version));
					if (loginResultImpl != null)
						loginResultImpl.loginResult(msg, "-5", info, null,deviceInfoVO);
					break;
				// 连接错误错误
				case -257:
					if (isShowDialog)
						ShowAlert(getString(R.string.alert_title_login_failed) + "  ("
								+ getString(R.string.notice_Result_NetError) + ")",
								getString(R.string.alert_connect_tips));
					if (loginResultImpl != null)
						loginResultImpl.loginResult(msg, "-1", info, null,deviceInfoVO);
					break;
				default:
					if (isShowDialog)
						ShowAlert(
								getString(R.string.alert_title_login_failed) + "  ("
										+ getString(R.string.notice_Result_ConnectServerFailed) + ")",
								"");
					if (loginResultImpl != null)
						loginResultImpl.loginResult(msg, "-6", info, null,deviceInfoVO);
					break;
				}
			}
		}


	};

	/**
	 * Any exception from building or showing the dialog is caught and dropped, so it cannot escape
	 * handleMessage; the OK button only dismisses the dialog.
	 */
	private void ShowAlert(String title, String msg) {
		try {
			new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setIcon(R.drawable.icon)
					.setPositiveButton(getString(R.string.alert_btn_OK), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
		} catch (Exception e) {
		}
	}

}

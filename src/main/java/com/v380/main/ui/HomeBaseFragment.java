/*
 * Common base for the home screen fragments: it keeps a title and icon id, shows toasts and alert
 * dialogs, and drives a progress overlay found in the host activity's layout as progressbarll. The
 * overlay's tag holds the string "true" or "false" to record whether the back key may close it;
 * openProgressBar writes it, closeProgressBar resets it and isProgressBarClose reads it. It also
 * checks location providers, can open location settings, and checks whether the current Wi-Fi name
 * matches a device ID. Subclasses must implement onBack.
 */
package com.v380.main.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.NewMenuActivity2;
import com.v380.comm.CommomDialog;
import com.v380.util.LogTools;

import java.util.regex.Pattern;

public abstract class HomeBaseFragment extends Fragment {

	private String title;
	private int iconId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	protected void showLongToast(String msg) {
		try {
			// Failures, for example when the fragment has no activity, are printed and ignored
			// rather than thrown.
			Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showLongToast(int msgId) {
		try {
			Toast.makeText(getActivity(), getString(msgId), Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back-key hook for subclasses; AlbumFragment returns false when it used the press to leave
	 * selection mode.
	 */
	public abstract boolean onBack();

	/**
	 * 添加设备时，以AP开通的方式，判断当前WIFI是否与要添加的设备ID一致
	 */
	public boolean isAPDerivce(String deviceID) {
		try {
			// Requires the host activity to be NewMenuActivity2. Any failure, including a
			// ClassCastException or a name shorter than two characters reaching substring, is
			// caught and yields true.
			String wifiname = ((NewMenuActivity2) getActivity()).getWifiName()
					.trim();
			wifiname = wifiname.replace("\"", "");
			// Example: the Wi-Fi name "MV12345" loses its quotes and prefix, leaving 12345, which
			// is all digits. Device ID 12345 passes, while 999 shows the alert and returns false.
			// Names without the prefix, matched case-insensitively, return true.
			if ("MV".equals(wifiname.substring(0, 2).toUpperCase())) {
				wifiname = wifiname.substring(2, wifiname.length());
				if (isInteger(wifiname)) {
					if (!wifiname.contains(deviceID)) {
						ShowAlertTitle(
								getString(R.string.alert_title_login_failed)
										+ "  ("
										+ getString(R.string.notice_Result_ConnectServerFailed)
										+ ")", getString(R.string.alert_connect_tips));
						return false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 正则表达式 判断字符串是否是纯数字
	 */
	public boolean isInteger(String str) {
		// The sign is optional and the digit run may be empty, so "+" matches as well as "123".
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(str).matches();
	}

	/**
	 * 带标题的弹出提示框
	 */
	public void ShowAlertTitle(String title, String msg) {
		try {
			// The OK button adds nothing beyond the dialog's own dismissal, and any failure to
			// build or show the dialog is ignored.
			new AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setMessage(msg)
					.setIcon(R.drawable.icon)
					.setPositiveButton(getString(R.string.alert_btn_OK),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
		} catch (Exception e) {
		}
	}

	/**
	 * 开启等待框
	 */
	protected void openProgressBar(int titleId, boolean isBackBoolean) {

		// Does nothing when the fragment is detached or the activity is finishing.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		View view = getActivity().findViewById(R.id.progressbarll);
		view.setVisibility(View.VISIBLE);
		// Stored as a string because isProgressBarClose compares the tag with the string "true".
		view.setTag(isBackBoolean + "");
		TextView tv = (TextView) view.findViewById(R.id.progressBarTitle);
		tv.setText(getString(titleId));
	}

	/**
	 * 关闭等待框
	 */
	protected void closeProgressBar() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		View view = getActivity().findViewById(R.id.progressbarll);
		// The back-key flag is reset along with hiding the overlay, so a later isProgressBarClose
		// returns false.
		view.setTag("false");
		view.setVisibility(View.GONE);
		TextView tv = (TextView) view.findViewById(R.id.progressBarTitle);
		tv.setText("");
	}

	/**
	 * 等待框是否允许返回键关闭
	 */
	protected boolean isProgressBarClose() {

		if (getActivity() == null || getActivity().isFinishing()) {
			return false;
		}

		View view = getActivity().findViewById(R.id.progressbarll);
		return "true".equals(view.getTag());
	}

	/**
	 * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
	 * 
	 * @param context
	 * @return true 表示开启
	 */
	public final boolean isGpsOPen(Context context) {
		boolean gpsOpen;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// GPS卫星定位
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 网络定位（AGPS）
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Location counts as on if either the satellite provider or the network provider is
		// enabled.
		if (gps || network) {
			gpsOpen = true;
			LogTools.writeText("开始AP快配置   打开了GPS定位");
		} else {
			gpsOpen = false;
			LogTools.writeText("未打开GPS定位");
		}

		return gpsOpen;
	}

	public void startGPSDialog() {
		// 自定义的对话框
		CommomDialog dialog = new CommomDialog(getActivity(), R.style.dialog,
				getString(R.string.str_hotspot),
				new CommomDialog.OnCloseListener() {

					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							// 跳转到定位设置界面
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							// Request code 1315 sends the settings result back to this fragment's
							// onActivityResult.
							startActivityForResult(intent, 1315);
						}
					}
				});
		dialog.setTitle(getString(R.string.alert_title));
		dialog.show();
	}

	protected boolean isProgressBarShow() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return false;
		}

		View view = getActivity().findViewById(R.id.progressbarll);
		// Reports only visibility; whether back may close the overlay is a separate check in
		// isProgressBarClose.
		return view.getVisibility() == View.VISIBLE;
	}
}

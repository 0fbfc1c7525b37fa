package com.v380.main.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.v380.db.DBHelpeModel;
import com.v380.main.http.SetAlarmHttp;
import com.v380.main.interfaces.OnFristListener;
import com.v380.main.model.DeviceInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The device list's work: the saved devices, the LAN search that saves new cameras, and the
 * alarm switch.
 */
public class FristImpl {
	private Context context;
	/** The newest search; a search reports only while it is still the newest. */
	private volatile int search = 0;

	public FristImpl(Context context) {
		this.context = context;
	}

	public List<DeviceInfoVO> getDeviceList(OnFristListener listener) {
		return new DBHelpeModel(context).getDeviceList();
	}

	/**
	 * Searches the LAN off the UI thread, saves the cameras not saved yet and hands exactly those
	 * to the listener on the UI thread.
	 */
	public void selectDeviceByWifi(final OnFristListener listener) {
		final int id = ++search;
		new Thread() {
			@Override
			public void run() {
				final ArrayList<DeviceInfo> found = new ArrayList<DeviceInfo>();
				DBHelpeModel db = new DBHelpeModel(context);
				for (DeviceInfo info : DeviceScanner.getDeviceListFromLan()) {
					DeviceInfoVO vo = new DeviceInfoVO();
					vo.transformation(info);
					if (db.insertDevice(vo)) {
						found.add(info);
					}
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (id == search) {
							listener.showSelectDeviceResult(found);
						}
					}
				});
			}
		}.start();
	}

	/** A pending search reports nothing. */
	public void closeSelectDevice() {
		search++;
	}

	/** Switches the camera's alarm to the opposite of currentState ("TRUE" in any case = on). */
	public void setAlarmOn(int index, String currentState, DeviceInfo info, OnFristListener listener, Context context) {
		new SetAlarmHttp(index, !"TRUE".equals(String.valueOf(currentState).toUpperCase()), info, listener, context).execute();
	}
}

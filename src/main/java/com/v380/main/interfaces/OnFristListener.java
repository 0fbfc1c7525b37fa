package com.v380.main.interfaces;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.v380.main.model.DeviceInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * What the device list screen answers: taps on a tile, and results of searches, alarm changes
 * and logins that run elsewhere.
 */
public interface OnFristListener {

	void error();

	void insertDrvice();

	void updateDeviceList(List<DeviceInfoVO> list);

	void play(DeviceInfoVO deviceInfo);

	void onClickAlarmOn(int index, String alarmBoolean, DeviceInfo info);

	void alarmOnRefresh(int result, int index, boolean alarmBoolean, DeviceInfo info);

	void showSelectDeviceResult(ArrayList<DeviceInfo> listDate);

	void editDeviceInfo(DeviceInfoVO deviceInfo);

	void editDeviceParameterInfo(DeviceInfoVO deviceInfo);

	void more(int index, DeviceInfo info, DeviceInfoVO deviceInfo);

	void deleteDevice(DeviceInfoVO deviceInfo);

	void deleteAllDevice();
}

package com.v380.devicemanagement.impl;

import android.content.Context;

import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;

/**
 * Adds a device to the saved devices and removes one from them.
 */
public class InsertDeviceImpl {
	private Context context;

	public InsertDeviceImpl(Context context) {
		this.context = context;
	}

	/** True when the device was saved and is now removed. */
	public boolean deleteDevice(String devID) {
		return new DBHelpeModel(context).deleteDeviceByNo(devID);
	}

	/** Saves the device; false for an empty id or one already saved. */
	public boolean insertDevice(String devID, String devpwd) {
		if (devID == null || devID.length() == 0) {
			return false;
		}
		DeviceInfoVO vo = new DeviceInfoVO();
		vo.setDevID(devID);
		vo.setDevpwd(devpwd);
		return new DBHelpeModel(context).insertDevice(vo);
	}
}

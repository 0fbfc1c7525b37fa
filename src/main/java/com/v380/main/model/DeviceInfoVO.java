/*
 * Holds one saved camera as plain text fields, so it can travel whole in Intent extras and be
 * compared by string. transformation fills only the id, password and name from a device the camera
 * SDK found; nickname, picture and the three state fields keep their earlier values, which are
 * null on a new object. The tests read netWorkState as "1" after a successful login and "0" after
 * a failed one.
 */
package com.v380.main.model;

import com.ralnoto.sdk.custom.DeviceInfo;

import java.io.Serializable;

/**
 * A saved device as the device list shows it. The state fields hold text: isAlarmOn "true"/"TRUE"
 * or "false"/"FALSE", newInLan and newNetWork "Y" or "N".
 */
public class DeviceInfoVO implements Serializable {
	/**
	 * Fixed so a serialized entry put into an Intent still reads back as this class.
	 */
	private static final long serialVersionUID = 1L;

	private String devID;
	private String devpwd;
	private String devName;
	private String nickname;
	private String devPic;
	private String isAlarmOn;
	private String netWorkState;
	private String newInLan;
	private String newNetWork;

	/**
	 * Fills this entry from a device the camera SDK found.
	 */
	public void transformation(DeviceInfo info) {
		// The numeric id becomes text by concatenation, so id 1001 is stored as "1001", the form
		// lookups by device number use.
		devID = info.getnDevID() + "";
		devpwd = info.getStrPassword();
		devName = info.getStrName();
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getDevpwd() {
		return devpwd;
	}

	public void setDevpwd(String devpwd) {
		this.devpwd = devpwd;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getDevPic() {
		return devPic;
	}

	public void setDevPic(String devPic) {
		this.devPic = devPic;
	}

	public String getIsAlarmOn() {
		return isAlarmOn;
	}

	public void setIsAlarmOn(String isAlarmOn) {
		this.isAlarmOn = isAlarmOn;
	}

	public String getNetWorkState() {
		return netWorkState;
	}

	public void setNetWorkState(String netWorkState) {
		this.netWorkState = netWorkState;
	}

	public String getNewInLan() {
		return newInLan;
	}

	public void setNewInLan(String newInLan) {
		this.newInLan = newInLan;
	}

	public String getNewNetWork() {
		return newNetWork;
	}

	public void setNewNetWork(String newNetWork) {
		this.newNetWork = newNetWork;
	}
}

package com.v380.main.interfaces;

import android.os.Message;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.v380.main.model.DeviceInfoVO;

/**
 * Told the outcome of a device login: statue "1" is success, the negative codes are failures.
 */
public interface LoginResultInterface {

	void loginResult(Message msg, String statue, DeviceInfo info, AlarmAndPromptInfo apInfo, DeviceInfoVO deviceInfoVO);
}

/*
 * Runs LoginDevice logins and records the status string each one hands to the LoginResultInterface
 * callback. Each login waits for its callback before the next one starts, so the order holds.
 * Afterwards, raw codes go straight to the private handler through reflection. A good login gives
 * 1, 9999 gives -1, and a wrong password gives -3. Handler codes -259, -261, -262 and -1 then give
 * -2, -4, -5 and -6.
 */
package com.v380;

import android.content.Context;
import android.os.Handler;

import com.v380.comm.BindDeviceInfo;
import com.v380.main.http.LoginDevice;
import com.v380.main.interfaces.LoginResultInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginDeviceTest extends AppTestBase {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final List<String> got = new ArrayList<>();
	private final LoginResultInterface rec = (m, s, i, ap, vo) -> got.add(s);

	private LoginDevice login(String id, String pwd) {
		return new LoginDevice(device(id, pwd), new BindDeviceInfo(ctx).getDeviceInfo(id, pwd, null), rec, ctx, false, false);
	}

	@Test
	public void loginCodesBecomeStatuses() throws Exception {
		String[][] logins = { { "1001", "123456" }, { "9999", "1" }, { "1001", "bad" } };
		for (String[] l : logins) {
			int n = got.size() + 1;
			login(l[0], l[1]).execute();
			waitFor(() -> got.size() == n);
		}
		Field f = LoginDevice.class.getDeclaredField("handler");
		f.setAccessible(true);
		Handler h = (Handler) f.get(login("1001", "123456"));
		for (int code : new int[] { -259, -261, -262, -1 }) {
			// The message has what 0, arg1 0x10 and the tested code as arg2.
			h.handleMessage(h.obtainMessage(0, 0x10, code));
		}
		assertEquals(Arrays.asList("1", "-1", "-3", "-2", "-4", "-5", "-6"), got);
	}
}

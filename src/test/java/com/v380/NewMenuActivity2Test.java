package com.v380;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.ralnoto.GUARD_PTCAM.R;
import com.tencent.android.tpush.XGPushConfig;
import com.v380.main.ui.FristFragment_;
import com.v380.v380.LocalDefines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewMenuActivity2Test extends AppTestBase {

	private static Fragment shown(NewMenuActivity2 activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	@Test
	public void startShowsFourTabsWithTheDeviceListAndRegisters() {
		NewMenuActivity2 activity = startApp();
		assertEquals(4, ((LinearLayout) activity.findViewById(R.id.mIndicator)).getChildCount());
		assertTrue(shown(activity) instanceof FristFragment_);
		String token = XGPushConfig.getToken(activity);
		waitFor(() -> server.clients().contains(token) && activity.getSharedPreferences(LocalDefines.DEVICE_MESSAGE_RECEIVE,
				Context.MODE_PRIVATE).getBoolean(LocalDefines.DEVICE_MESSAGE_RECEIVE, false));
	}
}

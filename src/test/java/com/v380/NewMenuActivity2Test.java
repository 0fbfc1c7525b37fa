/*
 * Robolectric tests of NewMenuActivity2 cover start-up, its four indicator tabs with their
 * fragments, the back key, and answers to permission requests. Tab and action helpers act first,
 * then poll until the content container holds the expected fragment class. started() settles
 * pending work before it reads the next launched intent. answer() clears earlier launches, so only
 * the reaction to that permission result is seen.
 */
package com.v380;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.tencent.android.tpush.XGPushConfig;
import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.ui.APInsertDeviceFristActivity_;
import com.v380.devicemanagement.ui.WifiInsertDeviceActivity_;
import com.v380.main.ui.AlbumFragment_;
import com.v380.main.ui.FristFragment_;
import com.v380.main.ui.SecondFragment;
import com.v380.main.ui.ThirdFragment_;
import com.v380.v380.LocalDefines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMenuActivity2Test extends AppTestBase {

	private static Fragment shown(NewMenuActivity2 activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private static void showsAfter(NewMenuActivity2 a, Runnable action, Class<?> fragment) {
		action.run();
		waitFor(() -> fragment.isInstance(shown(a)));
	}

	private static void tab(NewMenuActivity2 a, int index, Class<?> fragment) {
		showsAfter(a, () -> ((ViewGroup) a.findViewById(R.id.mIndicator)).getChildAt(index).performClick(), fragment);
	}

	private static TextView label(NewMenuActivity2 a, int index) {
		// Child 1 of each indicator tab is its label text.
		return (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.mIndicator)).getChildAt(index)).getChildAt(1);
	}

	private static void backKey(NewMenuActivity2 a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.commom_dialog_submit).performClick();
	}

	private static String started(NewMenuActivity2 a) {
		settle();
		// String.valueOf yields "null" when nothing was launched, so the contains checks fail
		// instead of throwing.
		return String.valueOf(shadowOf(a).getNextStartedActivity());
	}

	private static void answer(NewMenuActivity2 a, int code, String permission, int result) {
		shadowOf(a).clearNextStartedActivities();
		a.onRequestPermissionsResult(code, new String[] {permission}, new int[] {result});
	}

	@Test
	public void startShowsFourTabsWithTheDeviceListAndRegisters() {
		new DBHelpeModel(RuntimeEnvironment.getApplication()).insertDevice(device("1001", "123456"));
		NewMenuActivity2 activity = startApp();
		assertEquals(4, ((ViewGroup) activity.findViewById(R.id.mIndicator)).getChildCount());
		assertTrue(shown(activity) instanceof FristFragment_);
		String token = XGPushConfig.getToken(activity);
		// Registration is complete once the alarm server lists the push token as a client, the
		// receive flag is stored as true, and the server holds 1001 under that token.
		waitFor(() -> server.clients().contains(token) && activity.getSharedPreferences(LocalDefines.DEVICE_MESSAGE_RECEIVE,
				Context.MODE_PRIVATE).getBoolean(LocalDefines.DEVICE_MESSAGE_RECEIVE, false)
				&& server.devices(token).contains("1001"));
	}

	@Test
	public void tabsSwapPagesAndBackReturnsToTheListWhichAsksToClose() {
		NewMenuActivity2 a = startApp();
		tab(a, 1, SecondFragment.class);
		// The selected tab's label turns #4EC4F2, while the others use main_bg.
		assertEquals(a.getResources().getColor(R.color.main_bg), label(a, 0).getCurrentTextColor());
		assertEquals(Color.parseColor("#4EC4F2"), label(a, 1).getCurrentTextColor());
		showsAfter(a, () -> a.findViewById(R.id.back).performClick(), FristFragment_.class);
		tab(a, 2, AlbumFragment_.class);
		// The album tab hides the header; going back to the list shows it again.
		assertEquals(View.GONE, a.findViewById(R.id.head_head_ll).getVisibility());
		showsAfter(a, () -> backKey(a), FristFragment_.class);
		assertEquals(View.VISIBLE, a.findViewById(R.id.head_head_ll).getVisibility());
		tab(a, 3, ThirdFragment_.class);
		showsAfter(a, () -> backKey(a), FristFragment_.class);
		// Back on the list opens a close dialog, and confirming it finishes the activity.
		backKey(a);
		confirm();
		assertTrue(a.isFinishing());
	}

	@Test
	public void permissionAnswersLeadToSettingsOrTheAddScreen() {
		NewMenuActivity2 a = startApp();
		// A denied storage permission (code 3) shows an alert, and its positive button opens this
		// app's details settings.
		answer(a, 3, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_DENIED);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(started(a).contains("APPLICATION_DETAILS_SETTINGS"));
		// A denied location permission (code 1) shows the confirm dialog, which also leads to the
		// settings.
		answer(a, 1, Manifest.permission.ACCESS_COARSE_LOCATION, PERMISSION_DENIED);
		confirm();
		assertTrue(started(a).contains("APPLICATION_DETAILS_SETTINGS"));
		answer(a, 1, Manifest.permission.ACCESS_COARSE_LOCATION, PERMISSION_GRANTED);
		assertTrue(started(a).contains(APInsertDeviceFristActivity_.class.getName()));
		// Under the zh qualifier, a granted location permission opens the Wi-Fi add screen instead
		// of the hotspot one.
		RuntimeEnvironment.setQualifiers("zh");
		NewMenuActivity2 zh = startApp();
		answer(zh, 1, Manifest.permission.ACCESS_COARSE_LOCATION, PERMISSION_GRANTED);
		assertTrue(started(zh).contains(WifiInsertDeviceActivity_.class.getName()));
	}
}

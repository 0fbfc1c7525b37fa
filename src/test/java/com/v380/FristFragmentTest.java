/*
 * Robolectric tests drive the device list in NewMenuActivity2 through its own views. Each test
 * saves devices to the database, starts the activity, then checks grid tiles, toasts, dialogs,
 * started intents and stored records. Helpers find the pull-to-refresh grid or a view inside one
 * tile, fake a pull gesture, and read the latest toast, dialog or alert. Results that arrive from
 * background work are polled with waitFor before any assert reads them. All tests share the
 * application context and one DBHelpeModel built on it.
 */
package com.v380;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralnoto.GUARD_PTCAM.R;
import com.ralnoto.sdk.tools.CameraList;
import com.v380.comm.CommomDialog;
import com.v380.comm.IPSharedPreferencesUtil;
import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.ui.APInsertDeviceFristActivity_;
import com.v380.devicemanagement.ui.InsertDeviceActivity_;
import com.v380.devicemanagement.ui.WifiInsertDeviceActivity_;
import com.v380.main.model.DeviceInfoVO;
import com.v380.main.ui.FristFragment;
import com.v380.main.ui.SecondFragment;
import com.v380.v380.NVPlayerPlayActivity;
import com.v380.v380.NVPlayerPlayFishEyeActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FristFragmentTest extends AppTestBase {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * The same database the screen writes to, so asserts can read back what the list saved, such
	 * as new cameras or alarm flags.
	 */
	private final DBHelpeModel db = new DBHelpeModel(ctx);

	/**
	 * The alarm flag is stored exactly as passed, null included, before the activity first reads
	 * the list.
	 */
	private void save(String id, String pwd, String alarm) {
		DeviceInfoVO vo = device(id, pwd);
		vo.setIsAlarmOn(alarm);
		db.insertDevice(vo);
	}

	/**
	 * Drops launches queued during start-up, so a later getNextStartedActivity returns only what
	 * the test itself triggered.
	 */
	private static NewMenuActivity2 start() {
		NewMenuActivity2 a = startApp();
		shadowOf(a).clearNextStartedActivities();
		return a;
	}

	private static PullToRefreshGridView ptr(NewMenuActivity2 a) {
		return (PullToRefreshGridView) a.findViewById(R.id.pull_refresh_grid);
	}

	/**
	 * Only laid-out children exist, so i must be below the grid's child count; otherwise
	 * getChildAt returns null and this call throws.
	 */
	private static View tile(NewMenuActivity2 a, int i, int id) {
		return ptr(a).getRefreshableView().getChildAt(i).findViewById(id);
	}

	private static String name(NewMenuActivity2 a, int i) {
		GridView grid = ptr(a).getRefreshableView();
		// Returns null instead of throwing for a tile that is not laid out yet, so waitFor
		// conditions can poll it safely.
		return i < grid.getChildCount() ? ((TextView) tile(a, i, R.id.deviceName)).getText().toString() : null;
	}

	/** The name on the adapter's tile i, laid out or not. */
	private static String listedName(NewMenuActivity2 a, int i) {
		GridView grid = ptr(a).getRefreshableView();
		// A fresh adapter view works for positions scrolled away or not yet laid out, where tile()
		// would fail.
		return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.deviceName)).getText().toString();
	}

	private static int drawable(View v) {
		// The drawable resource the background was built from, which tells camera_on from
		// camera_off.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static void pull(NewMenuActivity2 a) {
		// A downward drag at x 100: DOWN at y 10, MOVE at 60, 120 and 1500, then UP at 1500, with
		// event times 0 to 4.
		float[] ys = { 10, 60, 120, 1500, 1500 };
		for (int i = 0; i < ys.length; i++) {
			// Index 0 becomes DOWN, index 4 becomes UP, and every index between them becomes MOVE.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			ptr(a).dispatchTouchEvent(MotionEvent.obtain(0, i, action, 100, ys[i], 0));
		}
	}

	private static String toast() {
		// String.valueOf turns "no toast" into the text "null", so equals checks on it never
		// throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceListShowsSavedDevicesWithLanAndStatus() {
		// Three saved devices give four tiles: tile 0 reads "null", and tiles 1 to 3 show the ids
		// in the order they were saved.
		save("1001", "123456", null);
		save("1002", "123456", null);
		save("9999", "1", "true");
		NewMenuActivity2 a = startApp();
		IPSharedPreferencesUtil ips = new IPSharedPreferencesUtil(ctx);
		// Both the LAN lookup and the status query have finished once the third tile's alarm tag
		// is TRUE and 1001 has a stored address.
		waitFor(() -> "TRUE".equals(tile(a, 2, R.id.isAlarmOn).getTag()) && ips.getAttribute("1001") != null);
		assertEquals(Arrays.asList("null", "1001", "1002", "9999"), Arrays.asList(name(a, 0), name(a, 1), name(a, 2), name(a, 3)));
		// 1001 is found at the loopback address, while 9999 gets no stored address.
		assertEquals("127.0.0.1", ips.getAttribute("1001"));
		assertNull(ips.getAttribute("9999"));
		// 1001 shows the online icon and 9999 the offline one.
		assertEquals(R.drawable.camera_on, drawable(tile(a, 1, R.id.newWorkState)));
		assertEquals(R.drawable.camera_off, drawable(tile(a, 3, R.id.newWorkState)));
		// The status query stores 1002's alarm state as "true", replacing the null it was saved
		// with.
		assertEquals("true", db.getDeviceByNo("1002").getIsAlarmOn());
		// status mapping: alarm 1 -> FALSE; a failed query leaves the entry and storage as they were
		assertEquals("FALSE", tile(a, 1, R.id.isAlarmOn).getTag());
		assertEquals("false", db.getDeviceByNo("1001").getIsAlarmOn());
		assertEquals("true", tile(a, 3, R.id.isAlarmOn).getTag());
		assertEquals("true", db.getDeviceByNo("9999").getIsAlarmOn());
	}

	@Test
	public void pullAddsNewCamerasThenFindsNone() throws Exception {
		NewMenuActivity2 a = startApp();
		pull(a);
		// The first pull finds three cameras, so tile 3 finally reads 1003.
		waitFor(() -> "1003".equals(name(a, 3)));
		// The toast lists each added id followed by a comma, giving "1001,1002,1003,".
		assertEquals(ctx.getString(R.string.add_device) + "1001,1002,1003,", toast());
		assertEquals(3, db.getDeviceList().size());
		pull(a);
		// A second pull finds no new cameras, so the no-devices toast replaces the last one.
		waitFor(() -> ctx.getString(R.string.no_dev_found).equals(toast()));
		// a search that ends after the list has left the screen saves its cameras and shows them later
		writeCameras("1004,,0,0");
		synchronized (CameraList.class) { // holds the search back
			// The pull, the switch to SecondFragment and one second of main-looper time all run
			// while the lock is held, so the search cannot finish before the list leaves the
			// screen.
			pull(a);
			((ViewGroup) a.findViewById(R.id.mIndicator)).getChildAt(1).performClick();
			waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SecondFragment);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// Once the lock is released, the search finishes and saves 1004 even though the list is
		// off screen.
		waitFor(() -> db.getDeviceList().size() == 4);
		settle();
		((ViewGroup) a.findViewById(R.id.mIndicator)).getChildAt(0).performClick();
		// ptr can be null while the list fragment is rebuilt; five entries means the add tile plus
		// four cameras.
		waitFor(() -> ptr(a) != null && ptr(a).getRefreshableView().getAdapter().getCount() == 5);
		// Tile 4 may not be laid out yet, so the adapter is read directly.
		assertEquals("1004", listedName(a, 4));
	}

	@Test
	public void addTileOrButtonOpensTheDialogAndManualAddRescans() throws Exception {
		NewMenuActivity2 a = start();
		// Tile 0's play button opens the add-device dialog.
		tile(a, 0, R.id.play).performClick();
		choose(R.id.insertDeviceDialogLL1);
		// Without location permission, the first option asks for it with request code 1.
		assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
		shadowOf(a).getNextStartedActivity();
		// That choice queued at most one launch, and it has just been discarded.
		assertNull(shadowOf(a).getNextStartedActivity());
		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		a.findViewById(R.id.insertDrvice).performClick();
		choose(R.id.insertDeviceDialogLL1);
		// With permission granted, the same option opens the hotspot add screen.
		assertEquals(APInsertDeviceFristActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.insertDrvice).performClick();
		choose(R.id.insertDeviceDialogLL2);
		Intent add = shadowOf(a).getNextStartedActivity();
		// Builds the manual add screen from the intent the list sent.
		InsertDeviceActivity_ screen = Robolectric.buildActivity(InsertDeviceActivity_.class, add).setup().get();
		((EditText) screen.findViewById(R.id.screen_device_id)).setText("1001");
		((EditText) screen.findViewById(R.id.screen_password)).setText("123456");
		screen.findViewById(R.id.screen_save).performClick();
		assertEquals("123456", db.getDeviceByNo("1001").getDevpwd());
		// Passes the add screen's result code back to the list, which starts a rescan. The toast
		// then names only 1002 and 1003, because 1001 is already saved.
		shadowOf(a).receiveResult(add, shadowOf(screen).getResultCode(), null);
		waitFor(() -> (ctx.getString(R.string.add_device) + "1002,1003,").equals(toast()));
		writeCameras("1004,,0,0");
		a.findViewById(R.id.insertDrvice).performClick();
		choose(R.id.insertDeviceDialogLL1);
		// The hotspot search adds 1004 as tile 4, and the wifiSetting button below opens the Wi-Fi
		// screen, which adds 1005 as tile 5.
		searchFrom(a, APInsertDeviceFristActivity_.class, "1004", 4);
		writeCameras("1005,,0,0");
		a.findViewById(R.id.wifiSetting).performClick();
		searchFrom(a, WifiInsertDeviceActivity_.class, "1005", 5);
	}

	/** The Wi-Fi or hotspot screen's search button brings the user back, and the list finds and saves the camera. */
	private void searchFrom(NewMenuActivity2 a, Class<? extends Activity> screenClass, String id, int tile) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(screenClass.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
		screen.findViewById(R.id.screen_search).performClick();
		// Pressing search finishes the screen, and its result code is then passed back to the
		// list.
		assertTrue(screen.isFinishing());
		shadowOf(a).receiveResult(intent, shadowOf(screen).getResultCode(), null);
		GridView grid = ptr(a).getRefreshableView();
		// Count is tile + 1 because tile 0 is the add tile; the toast must name only this id.
		waitFor(() -> (ctx.getString(R.string.add_device) + id + ",").equals(toast()) && grid.getAdapter().getCount() == tile + 1);
		assertEquals(id, listedName(a, tile));
		assertEquals(id, db.getDeviceByNo(id).getDevID());
	}

	private static void choose(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The chosen option must close a dialog that was open before the click.
		assertTrue(d.isShowing());
		d.findViewById(id).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void playLogsInAndOpensThePlayerOrTellsWhy() throws Exception {
		DeviceInfoVO door = device("1001", "123456");
		// The nickname lets the test check which name the player receives.
		door.setNickname("Door");
		db.insertDevice(door);
		save("1002", "123456", null);
		// 1003 is saved with an empty password.
		save("1003", "", null);
		NewMenuActivity2 a = start();
		tile(a, 1, R.id.play).performClick();
		// The back key is pressed while the first login is running.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The login still finishes and stores network state "1", yet no player opens for that
		// click.
		waitFor(() -> "1".equals(db.getDeviceByNo("1001").getNetWorkState()));
		assertNull(shadowOf(a).getNextStartedActivity());
		// The player gets the nickname when one is set, or else the device id, as 1002 shows.
		assertPlayer(play(a, 1), NVPlayerPlayActivity.class, "Door");
		assertPlayer(play(a, 2), NVPlayerPlayFishEyeActivity.class, "1002");
		// The empty password opens a dialog instead of the player. Cancelling it still opens the
		// player for 1003.
		assertNull(play(a, 3));
		((CommomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.commom_dialog_cancel).performClick();
		assertPlayer(shadowOf(a).getNextStartedActivity(), NVPlayerPlayActivity.class, "1003");
		// Changes 1001's password on the camera side, so the saved one no longer logs in and a
		// password-error alert appears.
		writeCameras("1001,654321,0,0");
		assertNull(play(a, 1));
		assertEquals(ctx.getString(R.string.notice_Result_PWDError), alert().getMessage());
		// 1002 is no longer in the camera lines, and its play click ends in a network-error alert.
		assertNull(play(a, 2));
		assertTrue(alert().getTitle().toString().contains(ctx.getString(R.string.notice_Result_NetError)));
		// While the phone is on SSID MV1002, the failure for 1001 is reported as a server
		// connection failure.
		wifi(a, "MV1002");
		assertNull(play(a, 1));
		assertTrue(alert().getTitle().toString().contains(ctx.getString(R.string.notice_Result_ConnectServerFailed)));
	}

	private static Intent play(NewMenuActivity2 a, int i) {
		tile(a, i, R.id.play).performClick();
		// A hidden progress bar means the login attempt is over; the method returns the player
		// intent, or null if none started.
		waitFor(() -> a.findViewById(R.id.progressbarll).getVisibility() == View.GONE);
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertPlayer(Intent intent, Class<?> player, String name) {
		assertEquals(player.getName(), intent.getComponent().getClassName());
		assertEquals(name, intent.getStringExtra("name"));
	}

	private static void wifi(NewMenuActivity2 a, String ssid) {
		WifiInfo w = ShadowWifiInfo.newInstance();
		shadowOf(w).setSSID(ssid);
		// Sets the SSID that the activity's WifiManager reports as the current connection.
		shadowOf((WifiManager) a.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(w);
	}

	private static ShadowAlertDialog alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void apDeviceCheckAndIntegerRule() {
		NewMenuActivity2 a = startApp();
		FristFragment f = (FristFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
		// isInteger accepts a leading minus and the empty string, but rejects mixed letters.
		assertTrue(f.isInteger("-12") && f.isInteger("") && !f.isInteger("1a"));
		wifi(a, "MV12345");
		// With SSID MV12345, id 123 counts as an AP device; with SSID MVcam, so does 999.
		assertTrue(f.isAPDerivce("123"));
		wifi(a, "MVcam");
		assertTrue(f.isAPDerivce("999"));
		// None of these checks opens an alert.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

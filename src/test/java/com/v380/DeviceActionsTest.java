/*
 * Drives the device list screen through its tiles, dialogs and follow-up screens. Each test saves
 * cameras in the database, starts the app and waits for the first alarm state to reach a tile. It
 * then checks the alarm switch against the camera list file, the stored entry and the alarm
 * server; the screens opened for settings, messages and editing; the more dialog's four choices;
 * the two ways of deleting; and how a login result sets a tile and storage.
 */
package com.v380;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralnoto.GUARD_PTCAM.R;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.tencent.android.tpush.XGPushConfig;
import com.v380.comm.BindDeviceInfo;
import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.ui.DeleteDeviceActivity_;
import com.v380.devicemanagement.ui.SettingDeviceActivity_;
import com.v380.devicemanagement.ui.UpdateDeviceInfoActivity_;
import com.v380.main.adapter.FristGridViewAdapter;
import com.v380.main.model.DeviceInfoVO;
import com.v380.main.ui.FristFragment;
import com.v380.v380.NVAlarmMsgListViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceActionsTest extends AppTestBase {
	private NewMenuActivity2 app;

	private void start(String... ids) {
		for (String id : ids) {
			DeviceInfoVO vo = device(id, "123456");
			vo.setDevName("Cam" + id);
			// Saved before the app starts, so the list loads them on its first read.
			new DBHelpeModel(RuntimeEnvironment.getApplication()).insertDevice(vo);
		}
		app = startApp();
		// A tile's alarm tag is set only after background work; "FALSE" on 1001 marks the list as
		// ready.
		waitFor(() -> "FALSE".equals(alarmTag("1001")));
	}

	private GridView grid() {
		// The grid sits inside a pull-to-refresh wrapper, so its inner view is the one with tiles.
		return ((PullToRefreshGridView) app.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
	}

	private View tile(String id) {
		for (int i = 0; i < grid().getChildCount(); i++) {
			View tile = grid().getChildAt(i);
			// Tiles are found by the entry tagged on their play view, not by position.
			if (id.equals(entry(tile).getDevID())) {
				return tile;
			}
		}
		return null;
	}

	private static DeviceInfoVO entry(View tile) {
		return (DeviceInfoVO) tile.findViewById(R.id.play).getTag();
	}

	private Object alarmTag(String id) {
		// Null when no tile shows the id yet.
		return tile(id) == null ? null : tile(id).findViewById(R.id.isAlarmOn).getTag();
	}

	private DeviceInfoVO stored(String id) {
		return new DBHelpeModel(app).getDeviceByNo(id);
	}

	private void click(String id, int view) {
		tile(id).findViewById(view).performClick();
	}

	private Intent started(Class<?> c) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void alarmIconSwitchesCameraIconAndStorageOrToastsFailure() throws Exception {
		// Id 1004 is not in the camera list, so its alarm switch fails.
		start("1001", "1004");
		click("1001", R.id.isAlarmOn);
		waitFor(() -> "true".equals(alarmTag("1001")));
		assertEquals(app.getString(R.string.str_monitor_activate_success), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.warn_on, shadowOf(tile("1001").findViewById(R.id.isAlarmOn).getBackground()).getCreatedFromResId());
		// Switching the alarm on changes the last field of the camera's line from 0 to 1.
		assertEquals("1001,123456,0,1", cameraLine("1001"));
		assertEquals("true", stored("1001").getIsAlarmOn());
		click("1004", R.id.isAlarmOn);
		waitFor(() -> app.getString(R.string.str_monitor_activate_fail).equals(ShadowToast.getTextOfLatestToast()));
		// A failed switch leaves the stored alarm state null, as it was.
		assertNull(stored("1004").getIsAlarmOn());
	}

	@Test
	public void editSettingsAndMessagesOpenForTheDeviceAndEditSaves() {
		start("1001");
		click("1001", R.id.setting);
		assertEquals("1001", ((DeviceInfoVO) started(SettingDeviceActivity_.class).getSerializableExtra("deviceInfo")).getDevID());
		click("1001", R.id.message);
		Intent msg = started(NVAlarmMsgListViewActivity.class);
		assertEquals("Cam1001", msg.getStringExtra("name"));
		assertEquals(1001, msg.getIntExtra("device_id", 0));
		click("1001", R.id.edit);
		Intent edit = started(UpdateDeviceInfoActivity_.class);
		// Editing from the tile opens the edit screen without asking for a new password.
		assertFalse(edit.getBooleanExtra("setNewPwd", true));
		UpdateDeviceInfoActivity_ screen = Robolectric.buildActivity(UpdateDeviceInfoActivity_.class, edit).setup().get();
		((EditText) screen.findViewById(R.id.screen_nickname)).setText("Door");
		screen.findViewById(R.id.screen_save).performClick();
		assertEquals("Door", stored("1001").getNickname());
		Instrumentation ins = InstrumentationRegistry.getInstrumentation();
		// Pausing and resuming the activity makes the list reload and show the new nickname.
		ins.callActivityOnPause(app);
		ins.callActivityOnResume(app);
		waitFor(() -> "Door".equals(((TextView) tile("1001").findViewById(R.id.deviceName)).getText().toString()));
	}

	private void choose(int choice) {
		FristFragment frist = (FristFragment) app.getSupportFragmentManager().findFragmentById(R.id.content);
		// Calls more directly with index 1 and a device built for 1001, skipping the tile's own
		// button.
		frist.more(1, new BindDeviceInfo(app).getDeviceInfo("1001", "123456", null), stored("1001"));
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
	}

	@Test
	public void moreDialogDispatchesAndDeleteRemovesAndReregisters() {
		start("1001", "1002");
		choose(R.id.more_dialog_edit);
		started(UpdateDeviceInfoActivity_.class);
		choose(R.id.more_dialog_setting);
		started(SettingDeviceActivity_.class);
		choose(R.id.more_dialog_alarm);
		waitFor(() -> "true".equals(alarmTag("1001")));
		String token = XGPushConfig.getToken(app);
		// Switching the alarm on registers 1001 with the alarm server under this install's push
		// token.
		waitFor(() -> server.devices(token).contains("1001"));
		choose(R.id.more_dialog_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.commom_dialog_submit).performClick();
		// Deleting removes 1001 from the server, storage and grid; the wait ends when the grid
		// shows two children.
		waitFor(() -> !server.devices(token).contains("1001") && grid().getChildCount() == 2);
		assertNull(stored("1001"));
		assertNull(tile("1001"));
		// A long press on a tile's picture opens the screen that deletes several devices.
		tile("1002").findViewById(R.id.image_src).performLongClick();
		DeleteDeviceActivity_ picker = Robolectric.buildActivity(DeleteDeviceActivity_.class,
				started(DeleteDeviceActivity_.class)).setup().get();
		LinearLayout boxes = picker.findViewById(R.id.screen_device_list);
		((CheckBox) boxes.getChildAt(0)).setChecked(true);
		picker.findViewById(R.id.screen_delete).performClick();
		assertNull(stored("1002"));
		// The picker drops the box of each deleted device, leaving none.
		assertEquals(0, boxes.getChildCount());
	}

	@Test
	public void loginResultSetsTileStateAndStorage() {
		start("1001");
		FristGridViewAdapter adapter = (FristGridViewAdapter) grid().getAdapter();
		DeviceInfo info = new BindDeviceInfo(app).getDeviceInfo("1001", "123456", null);
		Message msg = new Message();
		// The login handle travels in the message under "device_param".
		msg.getData().putParcelable("device_param", new LoginHandle());
		AlarmAndPromptInfo ap = new AlarmAndPromptInfo();
		ap.setbMainAlarmSwitch(true);
		// Status "1" is success, and a main alarm switch on makes the tile and storage read
		// "true".
		adapter.loginResult(msg, "1", info, ap, null);
		waitFor(() -> "true".equals(alarmTag("1001")));
		assertEquals("1", entry(tile("1001")).getNetWorkState());
		assertEquals("1", stored("1001").getNetWorkState());
		assertEquals("true", stored("1001").getIsAlarmOn());
		// Status "0" sets the network state to "0" at once, which is asserted without waiting.
		adapter.loginResult(msg, "0", info, null, null);
		assertEquals("0", entry(tile("1001")).getNetWorkState());
		assertEquals("0", stored("1001").getNetWorkState());
	}
}

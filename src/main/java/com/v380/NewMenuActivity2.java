/*
 * Home screen with a four-tab bottom bar. onCreate inflates the layout and builds the tabs, then
 * sets up the database, push registration and the app-name fields in LocalDefines. A tab tap runs
 * chanagePage, then setSelectByIndex, then click, which swaps the fragment in R.id.content and
 * stores it in homeBaseFragment; back-key handling and activity results read that field.
 * Permission results split by request code: a denied storage request (3) shows a settings hint,
 * and every other code is handled as the location request for adding a device.
 */
package com.v380;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoto.GUARD_PTCAM.R;
import com.ralnoto.db.DatabaseManager;
import com.ralnoto.xingepush.RegistClientToServer;
import com.ralnoto.xingepush.RegistClientWithDeviceArrayToServer;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.v380.comm.CommomDialog;
import com.v380.devicemanagement.ui.APInsertDeviceActivity_;
import com.v380.devicemanagement.ui.APInsertDeviceFristActivity_;
import com.v380.devicemanagement.ui.WifiInsertDeviceActivity_;
import com.v380.main.ui.AlbumFragment_;
import com.v380.main.ui.FristFragment_;
import com.v380.main.ui.HomeBaseFragment;
import com.v380.main.ui.SecondFragment;
import com.v380.main.ui.ThirdFragment_;
import com.v380.modle.MenuVO;
import com.v380.v380.LocalDefines;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("ResourceAsColor")
public class NewMenuActivity2 extends FragmentActivity implements View.OnClickListener
{

	private RelativeLayout playVideo;
	private RelativeLayout photoMenu;
	private RelativeLayout updatePwd;
	private RelativeLayout openDerviceList;
	private RelativeLayout about;
	private LinearLayout mIndicator;
	private TextView head_title;
	private ImageButton head_left, back;
	/**
	 * Counts registration attempts that InitXingePush makes on this instance. It is checked
	 * against 3 before the server registration threads start.
	 */
	public int nRegistCount;
	private LinearLayout bor;

	/**
	 * The fragment currently in R.id.content. It is replaced on every tab switch and read by
	 * onKeyDown and onActivityResult.
	 */
	private HomeBaseFragment homeBaseFragment;

	/**
	 * Lets onRequestPermissionsResult tell storage results apart from the location request.
	 */
	private static final int MY_PERMISSION_REQUEST_STORAGE = 3;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_slidingmenu_1);
		head_left = (ImageButton) findViewById(R.id.head_left);
		back = (ImageButton) findViewById(R.id.back);
		bor = (LinearLayout) findViewById(R.id.bor);
		head_title = (TextView) findViewById(R.id.head_title);
		mIndicator = (LinearLayout) findViewById(R.id.mIndicator);

		// Only the back button uses this activity as its click listener; onClick returns to the
		// first tab.
		back.setOnClickListener(this);

		// Must run after the views above are found, because it fills mIndicator and calls click,
		// which uses bor, back and head_title.
		initSlidingMenu(savedInstanceState);
		initView();

		head_title.setText(getString(R.string.btn_serverList));

		DatabaseManager.InitDataBase(this);

		InitXingePush();

		// The SD card path, the app name and the download name in LocalDefines all take the
		// app_name string.
		LocalDefines.SDCardPath = getString(R.string.app_name);
		LocalDefines.ANDROID_APP_NAME = getString(R.string.app_name);
		LocalDefines.DownAPPName = getString(R.string.app_name);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == MY_PERMISSION_REQUEST_STORAGE)
		{
			// Counted as granted only if the first permission is write storage and it was granted.
			// An empty result, as when the request is cancelled, falls through to the settings
			// dialog.
			if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{}
			else
			{
				// 被禁止后弹框引导用户到设置中去打开此权限
				new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.str_permission_request)).setMessage(getResources().getString(R.string.str_permission_storage1)).setNegativeButton(getResources().getString(R.string.str_permission_neglect), null).setPositiveButton(getResources().getString(R.string.str_permission_setting2),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								Intent intent = new Intent();
								intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
								Uri uri = Uri.fromParts("package", getPackageName(), null);
								intent.setData(uri);
								startActivity(intent);
							}
						}).show();
			}
		}
		else
		{
			// Every other request code is passed on and treated as the location-permission result.
			startAPorWiFiStartActivity(requestCode, permissions, grantResults);
		}
	}

	private void startAPorWiFiStartActivity(int requestCode, String[] permissions, int[] grantResults)
	{
		// Proceeds only for request code 1 with the first permission granted.
		if (grantResults.length > 0 && requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			// A language code ending in zh gets the Wi-Fi add flow, and all others get the AP add
			// flow. Both use request code 200, which onActivityResult checks.
			Locale locale = getResources().getConfiguration().locale;
			// 中文
			if (locale.getLanguage().endsWith("zh"))
			{
				startActivityForResult(new Intent(this, WifiInsertDeviceActivity_.class), 200);
			}
			else
			{ // other
				startActivityForResult(new Intent(this, APInsertDeviceFristActivity_.class), 200);
			}
		}
		else
		{
			// On denial, or for any other code, a dialog whose confirm opens this app's settings
			// page.
			new CommomDialog(NewMenuActivity2.this, R.style.dialog, getString(R.string.str_permission_location), new CommomDialog.OnCloseListener()
			{

				@Override
				public void onClick(Dialog dialog, boolean confirm)
				{
					if (confirm)
					{
						toSelfSetting();
					}
				}
			}).show();
		}
	}

	/**
	 * 打开权限设置界面
	 */
	public void toSelfSetting()
	{
		// NEW_TASK lets the settings screen start as its own task. API 9 and up use the
		// app-details settings action with a package: URI. Older releases open the settings app's
		// details component directly, with the package name as an extra.
		Intent mIntent = new Intent();
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			mIntent.setData(Uri.fromParts("package", getPackageName(), null));
		}
		else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
		{
			mIntent.setAction(Intent.ACTION_VIEW);
			mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
			mIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
		}
		startActivity(mIntent);
	}

	public String getWifiName()
	{
		// Returns an empty string if the lookup throws; otherwise it returns whatever getSSID
		// reports.
		String ssid = "";
		try
		{
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			ssid = wifiInfo.getSSID();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ssid;
	}

	private void fristPageColor()
	{
	}

	@SuppressLint("ResourceAsColor") private void initSlidingMenu(Bundle savedInstanceState)
	{
		// chanagePage at the end runs click(0), which replaces this with a fresh FristFragment_.
		homeBaseFragment = new FristFragment_();
		getSupportFragmentManager().beginTransaction().replace(R.id.content, homeBaseFragment).commit();

		// The order fixes the index each tab passes to click: 0 devices, 1 playback, 2 photos, 3
		// more functions.
		List<MenuVO> list = new ArrayList<MenuVO>();
		MenuVO menu = new MenuVO();
		menu.setTitle(getString(R.string.myDevice));
		menu.setImageId(R.drawable.my_device_1);
		menu.setSelectImageId(R.drawable.my_device_2);
		list.add(menu);

		menu = new MenuVO();
		menu.setTitle(getString(R.string.VideoPlayBack));
		menu.setImageId(R.drawable.icon_recording_setting_pre);
		menu.setSelectImageId(R.drawable.icon_recording_setting);
		list.add(menu);

		menu = new MenuVO();
		menu.setTitle(getString(R.string.PhotoManage));
		menu.setImageId(R.drawable.album_tab2);
		menu.setSelectImageId(R.drawable.tab_album_normal);
		list.add(menu);

		menu = new MenuVO();
		menu.setTitle(getString(R.string.morefunction));
		menu.setImageId(R.drawable.morepre);
		menu.setSelectImageId(R.drawable.moreon);
		list.add(menu);
		for (int i = 0; i < list.size(); i++)
		{
			// In each tab view, child 0 is the icon and child 1 the title. setSelectByIndex relies
			// on this layout and on the MenuVO stored as the tag.
			LinearLayout convertView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_down_btn, null);
			list.get(i).setIndex(i);
			convertView.setTag(list.get(i));
			((TextView) convertView.getChildAt(1)).setText(list.get(i).getTitle());
			((ImageView) convertView.getChildAt(0)).setImageResource(list.get(i).getImageId());
			// The first tab starts highlighted. The chanagePage call after the loop repeats this
			// through the normal path.
			if (i == 0)
			{
				((TextView) convertView.getChildAt(1)).setTextColor(Color.parseColor("#4EC4F2"));
				((ImageView) convertView.getChildAt(0)).setImageResource(list.get(i).getSelectImageId());
			}

			convertView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					chanagePage(v);
				}
			});
			// Width 0 with weight 1 shares the bar equally among the tabs.
			mIndicator.addView(convertView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		}

		chanagePage(mIndicator.getChildAt(0));
	}

	private void chanagePage(View v)
	{
		// The index comes from the MenuVO tag set in initSlidingMenu.
		int index = ((MenuVO) v.getTag()).getIndex();

		// The parent needs at least four children, because indexes 0 to 3 are cleared to white
		// without a check.
		LinearLayout downLL = (LinearLayout) v.getParent();
		downLL.getChildAt(0).setBackgroundColor(Color.WHITE);
		downLL.getChildAt(1).setBackgroundColor(Color.WHITE);
		downLL.getChildAt(2).setBackgroundColor(Color.WHITE);
		downLL.getChildAt(3).setBackgroundColor(Color.WHITE);
		setSelectByIndex(v);
		click(index);

	}

	/**
	 * Resets every tab to its normal icon and the main_bg text color, then gives the passed tab
	 * its selected icon and the highlight color.
	 */
	private void setSelectByIndex(View v)
	{
		for (int i = 0; i < mIndicator.getChildCount(); i++)
		{
			LinearLayout view = (LinearLayout) mIndicator.getChildAt(i);
			MenuVO me = (MenuVO) view.getTag();
			((TextView) view.getChildAt(1)).setTextColor(getResources().getColor(R.color.main_bg));
			((ImageView) view.getChildAt(0)).setImageResource(me.getImageId());
		}
		LinearLayout templl = (LinearLayout) v;
		MenuVO tempMe = (MenuVO) v.getTag();
		((TextView) templl.getChildAt(1)).setTextColor(Color.parseColor("#4EC4F2"));
		((ImageView) templl.getChildAt(0)).setImageResource(tempMe.getSelectImageId());
	}

	private void initView()
	{
	}

	private void startFirstFrament()
	{
		head_title.setText(getString(R.string.btn_serverList));
		homeBaseFragment = new FristFragment_();
		getSupportFragmentManager().beginTransaction().replace(R.id.content, homeBaseFragment).commit();
	}

	/**
	 * Index values outside 0 to 3 only hide bor.
	 */
	public void click(int index)
	{

		// 6.0 及以上请求SD卡读写权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// On Android 6.0 and later, a missing storage permission is requested on every tab
			// change. The request is asynchronous, so the page switch below goes ahead at once.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				ActivityCompat.requestPermissions(this, new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				}, MY_PERMISSION_REQUEST_STORAGE);
		}

		bor.setVisibility(View.GONE);
		if (index == 0)
		{
			// Index 0 leaves the back button's visibility as it was.
			startFirstFrament();
			findViewById(R.id.head_head_ll).setVisibility(View.VISIBLE);
		}
		else if (index == 1)
		{
			back.setVisibility(View.INVISIBLE);
			head_title.setText(getString(R.string.VideoPlayBack));
			homeBaseFragment = new SecondFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.content, homeBaseFragment).commit();
			findViewById(R.id.head_head_ll).setVisibility(View.VISIBLE);
		}
		else if (index == 3)
		{
			back.setVisibility(View.INVISIBLE);
			head_title.setText(getString(R.string.morefunction));
			homeBaseFragment = new ThirdFragment_();
			getSupportFragmentManager().beginTransaction().replace(R.id.content, homeBaseFragment).commit();
			findViewById(R.id.head_head_ll).setVisibility(View.VISIBLE);
		}
		else if (index == 2)
		{
			back.setVisibility(View.INVISIBLE);
			head_title.setText(getString(R.string.devcieConfig));
			homeBaseFragment = new AlbumFragment_();
			getSupportFragmentManager().beginTransaction().replace(R.id.content, homeBaseFragment).commit();
			// The photo page hides the shared header bar; the other pages show it again.
			findViewById(R.id.head_head_ll).setVisibility(View.GONE);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 200 is the add-device request code. Result 100 refreshes the list by calling onResume on
		// the current fragment, and the cast expects that fragment to be the device list.
		if (requestCode == 200 && resultCode == 100)
		{
			((FristFragment_) homeBaseFragment).onResume();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isClose = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Defaults to closing when no fragment is set; otherwise the fragment's onBack can
			// keep the event.
			isClose = true;
			if (homeBaseFragment != null)
			{
				isClose = homeBaseFragment.onBack();
			}
			if (isClose == true)
			{
				// On the device-list page, back asks for confirmation before finishing. On any
				// other page it returns to the first tab instead.
				if (homeBaseFragment instanceof FristFragment_)
				{

					new CommomDialog(this, R.style.dialog, getString(R.string.str_Notic_Close_APP), new CommomDialog.OnCloseListener()
					{

						@Override public void onClick(Dialog dialog, boolean confirm)
						{
							if (confirm)
							{
								finish();
							}
						}
					}).show();

				}
				else
				{
					chanagePage(mIndicator.getChildAt(0));
				}

			}
		}
		else
		{
			isClose = super.onKeyDown(keyCode, event);
		}
		return isClose;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == back.getId())
		{
			chanagePage(mIndicator.getChildAt(0));
		}
	}

	/**
	 * Registers with the push service twice: first without a callback, then with one that logs a
	 * failure and retries once, ignoring a second failure. The token, access-id and key getters in
	 * the success callbacks discard their results.
	 */
	private void InitXingePush()
	{
		Context context = getApplicationContext();
		XGPushManager.registerPush(context);

		XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback()
		{
			@Override
			public void onSuccess(Object data, int flag)
			{
				XGPushConfig.getToken(NewMenuActivity2.this);
				XGPushConfig.getAccessId(NewMenuActivity2.this);
				XGPushConfig.getAccessKey(NewMenuActivity2.this);
			}

			@Override
			public void onFail(Object data, int errCode, String msg)
			{
				Log.e("XGPush123___2", " onFail errCode = " + errCode + " msg " + msg);
				XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback()
				{
					@Override
					public void onSuccess(Object data, int flag)
					{
						XGPushConfig.getToken(NewMenuActivity2.this);
						XGPushConfig.getAccessId(NewMenuActivity2.this);
						XGPushConfig.getAccessKey(NewMenuActivity2.this);
					}

					@Override
					public void onFail(Object data, int errCode, String msg)
					{
					}
				});
			}
		});

		// The token is read right away, without waiting for the callbacks above.
		LocalDefines.strClientID = XGPushConfig.getToken(this);
		// DEVICE_MESSAGE_RECEIVE serves as both the preferences name and the key. While the flag
		// is false and fewer than 3 tries have been made on this instance, the two registration
		// threads start.
		SharedPreferences mPreferences = getSharedPreferences(LocalDefines.DEVICE_MESSAGE_RECEIVE, Context.MODE_APPEND);
		boolean bRegisted = mPreferences.getBoolean(LocalDefines.DEVICE_MESSAGE_RECEIVE, false);
		if (!bRegisted && nRegistCount < 3)
		{
			nRegistCount++;
			Log.e("XGPush123___", "注册设备");
			// Each thread gets a new id from the shared counter in LocalDefines, incremented
			// before it starts.
			LocalDefines.nClientRegistThreadID++;
			new RegistClientToServer(context, LocalDefines.nClientRegistThreadID).start();
			LocalDefines.nClientDeviceSettingThreadID++;
			new RegistClientWithDeviceArrayToServer(context, LocalDefines.nClientDeviceSettingThreadID).start();
		}
	}

	/**
	 * Starts the AP add-device screen for the scanned network, passing its SSID under the extra
	 * ssid, with request code 300.
	 */
	public void startAPInsertDeviceActivity(ScanResult scanResult)
	{
		Intent intent = new Intent(this, APInsertDeviceActivity_.class);
		intent.putExtra("ssid", scanResult.SSID);
		startActivityForResult(intent, 300);
	}

	public void showLongToast(String message)
	{
		// Failures while showing the toast are printed and swallowed.
		try
		{
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

/*
 * Shows the stored devices in a two-column pull-to-refresh grid and handles the actions taken on
 * them: adding, deleting, editing, switching alarms and opening live video. On each resume the
 * list is reloaded from FristImpl with a placeholder entry (null device ID) put first. Two
 * background passes then mark which devices answer on the local network and which the status query
 * reports online, and they write those flags back through DBHelpeModel. Every change to the list
 * ends in refresh(), which posts the adapter update onto the grid's UI thread. Login, search and
 * alarm requests go to FristImpl or LoginDevice, which report back through loginResult,
 * showSelectDeviceResult and alarmOnRefresh.
 */
package com.v380.main.ui;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralnoto.GUARD_PTCAM.R;
import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.OnlineResult;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.xingepush.RegistClientWithDeviceArrayToServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.v380.comm.BindDeviceInfo;
import com.v380.comm.CommomDialog;
import com.v380.comm.IPSharedPreferencesUtil;
import com.v380.comm.MoreDialog;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.devicemanagement.ui.APInsertDeviceFristActivity_;
import com.v380.devicemanagement.ui.DeleteDeviceActivity_;
import com.v380.devicemanagement.ui.InsertDeviceActivity_;
import com.v380.devicemanagement.ui.SettingDeviceActivity_;
import com.v380.devicemanagement.ui.UpdateDeviceInfoActivity_;
import com.v380.devicemanagement.ui.WifiInsertDeviceActivity_;
import com.v380.main.adapter.FristGridViewAdapter;
import com.v380.main.http.LoginDevice;
import com.v380.main.impl.FristImpl;
import com.v380.main.interfaces.LoginResultInterface;
import com.v380.main.interfaces.OnFristListener;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.LocalDefines;
import com.v380.v380.NVPlayerPlayActivity;
import com.v380.v380.NVPlayerPlayFishEyeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The fragment implements OnFristListener, OnClickListener and LoginResultInterface itself, so the
 * adapter, FristImpl, LoginDevice and the add-device dialogs all hand their callbacks to this one
 * object, and those callbacks share the list and the progress bar inherited from HomeBaseFragment.
 */
@EFragment(R.layout.frist_main)
public class FristFragment extends HomeBaseFragment implements
		 OnFristListener, OnClickListener, LoginResultInterface {
	/**
	 * Created in initData, so every method that uses it depends on init() having run first.
	 */
	private FristImpl fristImpl;
	FristGridViewAdapter gridViewAdapter;
	private Dialog insertDevceDialog;
	@ViewById(R.id.pull_refresh_grid)
	PullToRefreshGridView refreshGridView;
	/**
	 * ID of the device last chosen in play(), kept as text; loginResult drops any login result
	 * whose device ID differs from it. Being static, it is shared by every instance of this
	 * fragment.
	 */
	public static String deviceID = "";
	/**
	 * Rows handed to the adapter. initDate and updateDeviceList replace this reference, so
	 * refresh() passes the current list to the adapter each time instead of relying on the one
	 * given at construction.
	 */
	private List<DeviceInfoVO> list = new ArrayList<DeviceInfoVO>();
	private SharedPreferencesUtil spU;

	/**
	 * Runs after AndroidAnnotations has injected refreshGridView. spU must be created before
	 * initData, because the refresh listener registered there writes to it.
	 */
	@AfterViews
	void init(){
		spU = new SharedPreferencesUtil(getActivity());
		initData();
		initAdapter();
	}

	private void refresh(){
		// Posting to the grid moves the adapter update onto the UI thread, so the @Background
		// methods below can call refresh() directly.
		refreshGridView.post(new Runnable() {
			
			@Override
			public void run() {
				gridViewAdapter.notifyDataSetChanged(list);
			}
		});
	}

	private void initData(){
		GridView gridView = refreshGridView.getRefreshableView();
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		gridView.setGravity(Gravity.CENTER);
		// Two columns per row; the transparent selector hides the default press highlight on
		// cells.
		gridView.setNumColumns(2);
		fristImpl = new FristImpl(getActivity());
        String pullLabel = getString(R.string.xlistview_header_hint_normal);
        // Arguments (true, false) select the header loading layout only, so the labels apply to
        // pulling down from the top.
        ILoadingLayout startLabels = refreshGridView
                .getLoadingLayoutProxy(true, false);
        startLabels.setReleaseLabel(getString(R.string.xlistview_header_hint_ready));
        startLabels.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
        startLabels.setPullLabel(pullLabel);
        refreshGridView.setOnRefreshListener(new OnRefreshListener<GridView>() {

            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {

            	// Marks the adapter state as a user refresh before the cache is cleared;
            	// initAdapter stores false, so the flag is true only after a pull.
            	spU.addAttribute(SharedPreferencesUtil.ISREFRESH, true);
            				gridViewAdapter.clearCacheMap();
            				refresh();
            			
                // The spinner is closed after 300 ms whatever the search does; selectDeviceByWifi
                // shows its own progress bar while searching.
                refreshGridView.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                    	refreshView.onRefreshComplete();
                        
                    }
                }, 300);
            	
            	selectDeviceByWifi();
            }
        });  
	}
	
	/**
	 * Puts one placeholder entry (both fields null here) at the head of the list unless an entry
	 * with a null device ID is already there. Example: [A, B] becomes [placeholder, A, B]; a
	 * second call finds the placeholder at index 0 and returns at once. An empty list becomes
	 * [placeholder].
	 */
	private void addMonitorVO(String url, String devID){
		boolean isDeviceNULL = false;
		for(int i = 0; i < list.size(); i ++){
			if(list.get(i).getDevID() == null){
				isDeviceNULL = true;
				return;
			}
		}
		
		// Reached only when no entry has a null ID, so the placeholder is added once.
		if(list.size() == 0 || !isDeviceNULL){
			DeviceInfoVO monitor = new DeviceInfoVO();
			monitor.setDevPic(url);
			monitor.setDevID(devID);
			list.add(0, monitor);
		}
	}
	
	private void initAdapter(){
		// The adapter receives this fragment as its listener and shares the same list object until
		// refresh() hands it a newer one.
		gridViewAdapter = new FristGridViewAdapter(getActivity(), list, this);
		refreshGridView.setAdapter(gridViewAdapter);
		spU.addAttribute(SharedPreferencesUtil.ISREFRESH, false);
	}

	public void adapteResult(Object obj) {

	}

	@Override
	public void error() {
		
	}

	/**
	 * One Dialog object is reused: it is created on the first call and gets freshly inflated
	 * content on each call, so its style is that of whichever show method created it first.
	 * Outside Chinese locales the second title line is replaced with a text in brackets.
	 */
	private void showInsertDerviceDialog(){
		
		LayoutInflater factory = getActivity().getLayoutInflater();
		View view = factory.inflate(R.layout.insert_device_dialog, null);
		Locale locale = getResources().getConfiguration().locale;
		if(!locale.getLanguage().endsWith("zh")){
			TextView tv = (TextView) view.findViewById(R.id.dialogtitle2);
			tv.setText("(" + getString(R.string.APSeekFine) + ")");
		}
		View insertDeviceDialogLL1 = view.findViewById(R.id.insertDeviceDialogLL1);
		View insertDeviceDialogLL2 = view.findViewById(R.id.insertDeviceDialogLL2);
		insertDeviceDialogLL1.setOnClickListener(this);
		insertDeviceDialogLL2.setOnClickListener(this);
		if(insertDevceDialog == null){
			insertDevceDialog = new Dialog(getActivity(), R.style.device_add_dialog_style2);
		}
		insertDevceDialog.setContentView(view);
		// Dismissing first makes a repeated tap show the new content rather than stack on a
		// showing dialog.
		if(insertDevceDialog.isShowing()){
			insertDevceDialog.dismiss();
		}
		insertDevceDialog.show();
		
	}

	@Override
	@Click
	public void insertDrvice() {
		showInsertDerviceDialog();
	}
	
	/**
	 * Variant of the add dialog with its own layout, a centered window, an entry animation and a
	 * transparent window background; it shares insertDevceDialog and the click handling in
	 * onClick.
	 */
	private void showNewInsertDialog(){
		LayoutInflater factory = getActivity().getLayoutInflater();
		View view = factory.inflate(R.layout.new_insert_device_dialog, null);
		View insertDeviceDialogLL1 = view.findViewById(R.id.insertDeviceDialogLL1);
		View insertDeviceDialogLL2 = view.findViewById(R.id.insertDeviceDialogLL2);
		insertDeviceDialogLL1.setOnClickListener(this);
		insertDeviceDialogLL2.setOnClickListener(this);
		if(insertDevceDialog == null){
			insertDevceDialog = new Dialog(getActivity(), R.style.device_add_dialog_style3);
		}
		insertDevceDialog.setContentView(view);
		Window window = insertDevceDialog.getWindow();
		window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置  
		window.setWindowAnimations(R.style.frist_page_dialog_in);  //添加动画 
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if(insertDevceDialog.isShowing()){
			insertDevceDialog.dismiss();
		}
		insertDevceDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// First option: the wireless add flow. On Android 6 and later it needs coarse location;
		// without that permission it requests it and stops, so the user must tap again once it is
		// granted. Below Android 6 it requires GPS to be on instead and otherwise shows the GPS
		// prompt.
		case R.id.insertDeviceDialogLL1:
			if(insertDevceDialog != null){
				insertDevceDialog.dismiss();
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ActivityCompat.checkSelfPermission(this.getActivity(), permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					String[] PERMISSIONS_LOCATION = {permission.ACCESS_COARSE_LOCATION};
					ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permission.ACCESS_COARSE_LOCATION);
					ActivityCompat.requestPermissions(this.getActivity(), PERMISSIONS_LOCATION, 1);
					break;
				}
			} else {
           		if(!isGpsOPen(this.getActivity())){
       				startGPSDialog();
       				break;
       			}		
			}
			Locale locale = getResources().getConfiguration().locale;
		 	// Chinese locales go to the Wi-Fi add screen and others to the AP add screen. Both use
		 	// request code 200, which onActivityResult pairs with result code 200.
		 	if(locale.getLanguage().endsWith("zh")){
				startActivityForResult(new Intent(getActivity(), WifiInsertDeviceActivity_.class), 200);
			}else{
					startActivityForResult(new Intent(getActivity(), APInsertDeviceFristActivity_.class), 200);
			}
			break;
		case R.id.insertDeviceDialogLL2:
			if(insertDevceDialog != null){
				insertDevceDialog.dismiss();
			}
			// Second option: manual add, using request code 100, which onActivityResult pairs with
			// result code 100.
			Intent intent=new Intent(getActivity(),InsertDeviceActivity_.class);
		    startActivityForResult(intent, 100);
			break;
		default:
			break;
		}
	}
	
	@Click
	void wifiSetting(){
		startActivityForResult(new Intent(getActivity(), WifiInsertDeviceActivity_.class), 200);
	}
	
	/**
	 * Starts the LAN pass, reloads the list, starts the online-status pass, then empties both
	 * image caches so device pictures are loaded again. A leftover add dialog is closed, for
	 * example after returning from an add screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getLanDerviceIP();
		initDate();
		getNewInterDerviceIP();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		if(insertDevceDialog != null && insertDevceDialog.isShowing()){
			insertDevceDialog.dismiss();
		}
	}

	/**
	 * Reloads the rows from FristImpl, which is given this fragment as its listener, and then adds
	 * the placeholder. The placeholder guarantees at least one entry, so the first branch below
	 * switches the page to the light-grey background and the header view.
	 */
	private void initDate(){
		list.clear();
		list = fristImpl.getDeviceList(this);
		addMonitorVO(null, null);
		refresh();
		if(list.size() > 0){
			getActivity().findViewById(R.id.content).setBackgroundColor(Color.parseColor("#f0f0f0"));
			getActivity().findViewById(R.id.frist_bg).setBackgroundColor(Color.parseColor("#f0f0f0"));
			getActivity().findViewById(R.id.head_head_ll).setVisibility(View.VISIBLE);
			getActivity().findViewById(R.id.back).setVisibility(View.GONE);
		}else{
			getActivity().findViewById(R.id.back).setVisibility(View.GONE);
		}
	}
	/**
	 * Replaces only the reference; the grid shows the new rows on the next refresh().
	 */
	@Override
	public void updateDeviceList(List<DeviceInfoVO> list) {
		this.list = list;
	}

	/**
	 * Logs in to the chosen device when isAPDerivce accepts its ID. A null ID becomes the text
	 * "null" here. LoginDevice reports back through loginResult, which matches the result against
	 * deviceID.
	 */
	@Override
	public void play(DeviceInfoVO deviceInfo) {
		deviceID = deviceInfo.getDevID() + "";
		if(isAPDerivce(deviceID)){
			openProgressBar(R.string.loading, true);	
			BindDeviceInfo bindDeviceInfo = new BindDeviceInfo(getActivity());
			DeviceInfo info = bindDeviceInfo.getDeviceInfo(deviceInfo.getDevID(), deviceInfo.getDevpwd(), deviceInfo.getDevName());
			LoginDevice loginDevice = new LoginDevice(deviceInfo, info, this, getActivity(), true, false);
			loginDevice.setDialogView(getActivity().findViewById(R.id.progressbarll));
			loginDevice.execute();
		}
	}

	private  WifiManager getSystemService(String wifiService) {
		return null;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A rescan runs only when the add screen returns the same code it was started with (100
        // for manual add, 200 for the wireless flows); cancelled or failed adds do not trigger
        // one.
        if (requestCode == 100 && resultCode == 100) {
            selectDeviceByWifi();
        }else if (requestCode == 200 && resultCode == 200) {
            selectDeviceByWifi();
        }
        
    }

    /**
     * Returns false when the context is null, when there is no active network, or when the active
     * network reports it is not available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
	
	/**
	 * With no network, every row is marked "N" for both LAN and online flags and the spinner
	 * closes after 300 ms. Otherwise a search starts with a progress bar, and its result arrives
	 * in showSelectDeviceResult.
	 */
	public void selectDeviceByWifi() {
	  
        if(!isNetworkConnected(getActivity())){
            final PullToRefreshGridView refreshView = refreshGridView;
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.onRefreshComplete();
                }
            }, 300);
            for (int j = 0; j < list.size(); j++) {
                list.get(j).setNewInLan("N");
                list.get(j).setNewNetWork("N");
            }
            if(getActivity() !=null && !getActivity().isFinishing()){
				refresh();
            }
        }else{
            openProgressBar(R.string.searching, true);
    		fristImpl.selectDeviceByWifi(this);
        }
	}

	@Override
	public void loginResult(Message msg, String statue,
			DeviceInfo info, AlarmAndPromptInfo apInfo, final DeviceInfoVO deviceInfoVO) {
		// Example: deviceID "1001" and an info ID of 1001 give "1001", so the result is handled; a
		// late result from another device is ignored.
		if(deviceID.equals(info.getnDevID() + "")){
			// Status "1" means success. Playback continues only while the progress bar is still
			// showing, so a login cancelled through onBack does not open the player.
			if("1".equals(statue)){
				if(getActivity() != null && !getActivity().isFinishing()){
					if(isProgressBarShow()){
					closeProgressBar();
					DeviceScanner.reset(); 
					fristImpl.closeSelectDevice();
					final Bundle bundle = msg.getData();
					// The login handle arrives in the message bundle under "device_param"; the
					// same bundle is passed on to the player.
					final LoginHandle loginHandle = bundle.getParcelable("device_param");
					String name = deviceInfoVO.getNickname();
					// A missing or empty nickname falls back to the device ID for the player
					// title.
					if(name == null || "".equals(name)){          
						name = deviceInfoVO.getDevID();
					}
					final String nameTemp = name;
					// A device with no password gets a security notice first. Confirming opens the
					// edit screen with setNewPwd true; the other button plays the video anyway.
					if(info.getStrPassword() != null && !"".equals(info.getStrPassword())){
						startVideo(bundle, loginHandle, nameTemp, deviceInfoVO.getNickname());
					}else{
						CommomDialog commomDialog = new CommomDialog(getActivity(), R.style.dialog, getString(R.string.str_notice_pwd_need_set),
								new CommomDialog.OnCloseListener() {
									@Override
									public void onClick(Dialog dialog, boolean confirm) {
										if (confirm) {
											Intent intent = new Intent(getActivity(), UpdateDeviceInfoActivity_.class);
											intent.putExtra("deviceInfo", deviceInfoVO);
											intent.putExtra("setNewPwd", true);
											startActivity(intent);
										}else{
											startVideo(bundle, loginHandle, nameTemp, deviceInfoVO.getNickname());
										}
									}
								});
						commomDialog.setTitle(getString(R.string.str_security_notice));
						commomDialog.show();
						commomDialog.setCancelTxt(getString(R.string.str_permission_neglect));
						String applicationName = getString(R.string. app_name);
				    	// When the app name string equals one particular value, the ignore button
				    	// is hidden, so the only way on is the password screen.
				    	if("Jasboom".equals(applicationName)){
				    		commomDialog.setCancelVisibility(View.GONE);
				    	}
						commomDialog.setSubmitTxt(getString(R.string.str_permission_setting));
					}
				}}
			}else{
				// A failed login stops the progress bar and the scan without showing a message.
				closeProgressBar();
                DeviceScanner.reset();
				fristImpl.closeSelectDevice();
			}
		}
	}

	private void startVideo(Bundle bundle, LoginHandle loginHandle, String name, String nickname) {


		bundle.putParcelable("device_param", loginHandle);
		int camType = loginHandle.getCamType();
		// Camera types 1 and 2 open the fish-eye player and every other type opens the standard
		// player; both receive the same name, nickname and bundle extras.
		switch (camType) {
		case 1:case 2:{
			Intent intent = new Intent(getActivity(),NVPlayerPlayFishEyeActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("nickname", nickname);
			intent.putExtras(bundle);
			startActivity(intent);
			break;}
		default:
			Intent intent = new Intent(getActivity(),NVPlayerPlayActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("nickname", nickname);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * alarmBoolean is the current state: "TRUE", in any letter case, means the alarm is on, so the
	 * request turns it off and the matching message is shown. The outcome arrives in
	 * alarmOnRefresh.
	 */
	@Override
	public void onClickAlarmOn(int index, String alarmBoolean, DeviceInfo info) {
		 if(isAPDerivce(info.getnDevID() + "")){
			 if ("TRUE".equals(alarmBoolean.toUpperCase())) {
				openProgressBar(R.string.str_monitor_deactivating, false);
			} else {
				openProgressBar(R.string.str_monitor_activating, false);
			}
			fristImpl.setAlarmOn(index, alarmBoolean, info, this,getActivity());
		 }
	}

	/**
	 * Here alarmBoolean is the requested new state and result 1 means success. Only a success
	 * updates the row at index, stored as "true" or "false", so index must still point at the same
	 * row in list.
	 */
	@Override
	public void alarmOnRefresh(int result, int index, boolean alarmBoolean,
			DeviceInfo info) {
		closeProgressBar();
        DeviceScanner.reset();
		fristImpl.closeSelectDevice();
		if (result == 1) {
			if (alarmBoolean) {
				showLongToast(R.string.str_monitor_activate_success);
			} else {
				showLongToast(R.string.str_monitor_deactivate_success);
			}
			list.get(index).setIsAlarmOn(alarmBoolean + "");
			refresh();
		} else {
			if (alarmBoolean) {
				showLongToast(R.string.str_monitor_activate_fail);
			} else {
				showLongToast(R.string.str_monitor_deactivate_fail);
			}
		}
	
	}
	
	@Override
	public boolean onBack() {
		if(isProgressBarShow()){
			if(isProgressBarClose()){
				closeProgressBar();
                DeviceScanner.reset();
				fristImpl.closeSelectDevice();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Builds a toast text of the IDs found, each followed by a comma, e.g. "101,102,". The shown
	 * rows are then reloaded from storage by initDate. Both status passes run again on the
	 * reloaded list, whether or not any device was found.
	 */
	@Override
	public void showSelectDeviceResult(  final ArrayList<DeviceInfo> listDate) {
		if(getActivity() != null && !getActivity().isFinishing()){
			closeProgressBar();
			if (listDate.size() > 0) {
				String str = "";
				for (DeviceInfo deviceInfo : listDate) {
					DeviceInfoVO dInfo = new DeviceInfoVO();
					dInfo.transformation(deviceInfo);
					str += dInfo.getDevID() + ",";
					list.add(0, dInfo);
				}
				list.clear();
				initDate();
				refresh();
				showLongToast(getString(R.string.add_device) + str);
			} else {
				showLongToast(R.string.no_dev_found);
			}
			// Adds nothing when the reloaded list already holds the placeholder.
			addMonitorVO(null, null);
			getLanDerviceIP();
			getNewInterDerviceIP();
		}
	}

	/**
	 * Opens the edit screen with setNewPwd false, unlike the password prompt in loginResult.
	 */
	@Override
	public void editDeviceInfo(DeviceInfoVO deviceInfo) {
		if(isAPDerivce(deviceInfo.getDevID())){
			Intent intent = new Intent(getActivity(), UpdateDeviceInfoActivity_.class);
			intent.putExtra("deviceInfo", deviceInfo);
			intent.putExtra("setNewPwd", false);
			startActivity(intent);
		}
	}
	@Override
	public void editDeviceParameterInfo(DeviceInfoVO deviceInfo) {
		if(isAPDerivce(deviceInfo.getDevID())){
			Intent intent = new Intent(getActivity(), SettingDeviceActivity_.class);
			intent.putExtra("deviceInfo", deviceInfo);
			startActivity(intent);	
		}
	}
	
	@Override
	public void more(final int index, final DeviceInfo info, final DeviceInfoVO deviceInfo) {
		  MoreDialog moreDialog = new MoreDialog(getActivity(), R.style.dialog,
	              new MoreDialog.OnCloseListener() {
	                  @Override
	                  public void onClick(int type, String alarmBoolean) {
	                        if (1 == type) {
                               deleteDevice(deviceInfo);
                            }else if (2 == type) {
                                 onClickAlarmOn(index, alarmBoolean, info);
                            }else if (3 == type) {
                                editDeviceInfo(deviceInfo);
                            }else if (4 == type) {
                               editDeviceParameterInfo(deviceInfo);
                            }
	                  }
	              }, deviceInfo);

		  moreDialog.show();
	}

	/**
	 * After confirmation the device is removed through InsertDeviceImpl. On success it is also
	 * removed from DatabaseManager, and the incremented thread counter is passed to a new
	 * registration thread. The row is taken out and the list reloaded even when removal fails, as
	 * long as the activity is alive.
	 */
	@Override
	public void deleteDevice(final DeviceInfoVO deviceInfo) {  
        new CommomDialog(getActivity(), R.style.dialog, getString(R.string.alert_delete_server),
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();    
                            InsertDeviceImpl insertDeviceImpl = new InsertDeviceImpl(getActivity());
                            if(insertDeviceImpl.deleteDevice(deviceInfo.getDevID()+"")){
                                DeviceInfo dv = DatabaseManager.GetServerInfoByID(Integer
                                        .valueOf(deviceInfo.getDevID()));
                                DatabaseManager.DeleteServerInfo(dv);
                                LocalDefines.nClientDeviceSettingThreadID ++;
                                new RegistClientWithDeviceArrayToServer(getActivity(), LocalDefines.nClientDeviceSettingThreadID).start();
                      		 	showLongToast(R.string.toast_remove_from_list);
                            }else{
                        		showLongToast(R.string.deleteFail);
                            }
                        		if(getActivity() != null && !getActivity().isFinishing()){
                        			for(int i = 0; i < list.size(); i ++){
                                        if(deviceInfo.getDevID().equals(list.get(i).getDevID())){
                                        	list.remove(i);
                                        	break;
                                        }
                                    }
                        			initDate();
                        			refresh();
                        		}
                        }
                    }
                }).show();
	}
	
	/**
	 * Runs off the UI thread through AndroidAnnotations and walks the list from the end. Each
	 * device's status is used only when the result code is 0. Online state 0 gives "N", 1 gives
	 * "Y" and 10 gives an empty flag; alarm state 2 gives "TRUE", 0 or 1 gives "FALSE", and other
	 * values leave the row unchanged. The database gets "Y" only for online state 1 and "true"
	 * only for alarm state 2.
	 */
	@Background
	void getNewInterDerviceIP(){
			try{
				for(int i= list.size() - 1; i >= 0; i --){
				
					DeviceInfoVO dev = list.get(i);				
					DeviceInfo temp = getDeviceInfo(dev);				
					OnlineResult onlineResult = LoginHelperEX.getStatFromMR(temp);
					if(onlineResult.getnReuslt() == 0){
						String isOnLineBoolean = "N";
						boolean isAlarmBoolean = false;
						if(onlineResult.getnOnlineStat() == 0){
							list.get(i).setNewNetWork("N");
						}else if(onlineResult.getnOnlineStat() == 1){
							list.get(i).setNewNetWork("Y");
							isOnLineBoolean = "Y";
						}else if(onlineResult.getnOnlineStat() == 10){
							list.get(i).setNewNetWork("");
						}
						
						if(onlineResult.getnAlarmStat() == 2){
							list.get(i).setIsAlarmOn("TRUE");
							isAlarmBoolean = true;
						}else if(onlineResult.getnAlarmStat() == 0 || onlineResult.getnAlarmStat() == 1){
							list.get(i).setIsAlarmOn("FALSE");
						}
						
						DBHelpeModel db = new DBHelpeModel(getActivity());
						 db.updateDeviceVOByDeviceNo(list.get(i).getDevID()+"", null , isAlarmBoolean+"", null, isOnLineBoolean,
								null, null);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			if(getActivity() != null && !getActivity().isFinishing()){
				refresh();
			}
	}
	
	/**
	 * Runs off the UI thread. Each device found on the LAN has its IP saved in
	 * IPSharedPreferencesUtil under its ID. The first row with the same ID is marked "Y" for LAN
	 * in memory and in the database. The scanner is reset before and after the pass.
	 */
	@Background
	void getLanDerviceIP(){
		if(getActivity() != null && !getActivity().isFinishing()){
			IPSharedPreferencesUtil ips = new IPSharedPreferencesUtil(getActivity());
			try {
				if(getActivity() != null && !getActivity().isFinishing()){
					refresh();
					ArrayList<DeviceInfo> listDervice = DeviceScanner.getDeviceListFromLan();
					if(listDervice != null && listDervice.size() > 0){
						DeviceScanner.reset();
						for(int i = listDervice.size()-1; i >= 0; i --){
							DeviceInfo lanDevice = listDervice.get(i);							
							if(lanDevice != null){
								ips.addAttribute(lanDevice.getnDevID() + "", lanDevice.getStrIP());
							}		
							
							for(int j = 0; j < list.size(); j ++){          
								if((lanDevice.getnDevID() + "").equals(list.get(j).getDevID())){
									list.get(j).setNewInLan("Y");
									DBHelpeModel db = new DBHelpeModel(getActivity());
									db.updateDeviceVOByDeviceNo(list.get(j).getDevID()+"", null , null, null, "Y",
											null, null);                   	   
									break;
								}
							}
						}
					}
                    DeviceScanner.reset();
                    refresh();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Builds the SDK DeviceInfo from the row's ID, password and name; used by the online-status
	 * pass.
	 */
	protected DeviceInfo getDeviceInfo(DeviceInfoVO deviceInfo) {
		BindDeviceInfo bindDeviceInfo = new BindDeviceInfo(getActivity());
		return bindDeviceInfo.getDeviceInfo(deviceInfo.getDevID(), deviceInfo.getDevpwd(), deviceInfo.getDevName());
	}

	@Override
	public void deleteAllDevice() {
		Intent intent = new Intent(getActivity(), DeleteDeviceActivity_.class);
		startActivity(intent);
	}
}

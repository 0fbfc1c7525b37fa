/*
 * Supplies the main device grid: each camera in the list becomes a half-screen-wide tile with a
 * snapshot, name, online icon, alarm icon and action buttons, and an entry with no device ID
 * becomes an add-camera tile. Taps are passed to the OnFristListener for play, add, edit,
 * settings, alarm toggle and delete-all, while the message button starts
 * NVAlarmMsgListViewActivity directly. As a LoginResultInterface it receives login outcomes and
 * writes alarm and network state into the shared list and into DBHelpeModel. It then hands the
 * list back to the listener and redraws. The context must be an Activity because the constructor
 * reads display metrics through it.
 */
package com.v380.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.v380.comm.BindDeviceInfo;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.db.DBHelpeModel;
import com.v380.main.interfaces.LoginResultInterface;
import com.v380.main.interfaces.OnFristListener;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.NVAlarmMsgListViewActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FristGridViewAdapter extends BaseAdapter implements View.OnClickListener,LoginResultInterface{
	Context context;
	List<DeviceInfoVO> list;
	OnFristListener fristListener;
	/**
	 * Tile size in pixels, fixed once in the constructor from the screen width and applied to
	 * every row.
	 */
	private int width=0;
	private int height=0;
	DisplayImageOptions options;
	private SharedPreferencesUtil spU=null;
	Map<String, String> deviceMap=new HashMap<String, String>();
	private boolean isRefrsh=false;
	 
	 
	 
	public FristGridViewAdapter(Context context,List<DeviceInfoVO> list,OnFristListener fristListener){
		 this.context=context;
		 this.list=list;
		 this.fristListener=fristListener;		 
		 spU=new SharedPreferencesUtil(context);
		 isRefrsh=spU.getAttributeBoolean(SharedPreferencesUtil.ISREFRESH);
		 Log.e("===", isRefrsh+"....");
		 options = new DisplayImageOptions.Builder()
		 			.showImageOnLoading(R.drawable.black) // 设置图片下载期间显示的图片
		 			.showImageForEmptyUri(R.drawable.black)  // 设置图片Uri为空或是错误的时候显示的图片
		 			.showImageOnFail(R.drawable.black)       // 设置图片加载或解码过程中发生错误显示的图片
		 			.cacheInMemory(true)                     // 设置下载的图片是否缓存在内存中
		 			.cacheOnDisk(true)                      // 设置下载的图片是否缓存在SD卡中
		 			.considerExifParams(true)                    // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		 			.bitmapConfig(Bitmap.Config.RGB_565)        // 设置图片的解码类型
		 			.build();                                   // 创建配置过得DisplayImageOption对象
		 // getView draws through this ImageLoader singleton, so it has to be initialized before
		 // the first tile is drawn.
		 ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		 DisplayMetrics dm = new DisplayMetrics();
		 ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		 // Two tiles per row: a 1080 px wide screen gives width 540 and height 540/4*3+36 = 405+36
		 // = 441. The integer division runs before the multiply, so the 4:3 height is rounded down
		 // before the 36 px are added.
		 width=dm.widthPixels/2;
		 height=(width/4*3)+36;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	/**
	 * Replaces the list reference and then redraws; loginResult passes in the same list after
	 * changing its entries in place.
	 */
	public void notifyDataSetChanged(List<DeviceInfoVO> list) {  
		this.list = list;   
		super.notifyDataSetChanged();  
	} 
	
	public void clearCacheMap(){
		deviceMap.clear();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DeviceInfoVO device = list.get(position);
		// convertView is ignored and a new row is inflated on every call, so each row's listeners
		// capture their own position and device.
		View view= LayoutInflater.from(context).inflate(R.layout.frist_gridview,null);
		final 	viewholder vh=new viewholder();
		
		vh.image=(ImageView)view.findViewById(R.id.image_src);
		vh.newWorkState=(ImageView)view.findViewById(R.id.newWorkState); 
		 
		vh.play=(ImageView)view.findViewById(R.id.play); 
		vh.message=(ImageView)view.findViewById(R.id.message);
		vh.isAlarmOn=(ImageView)view.findViewById(R.id.isAlarmOn);
		vh.edit=(ImageView)view.findViewById(R.id.edit); 
		vh.setting=(ImageView)view.findViewById(R.id.setting); 
		vh.top=(RelativeLayout)view.findViewById(R.id.top);
		vh.main_down_ll=(RelativeLayout)view.findViewById(R.id.main_down_ll);
		vh.add_device_title=(TextView)view.findViewById(R.id.add_device_title);
		 vh.top2=(RelativeLayout)view.findViewById(R.id.top2);
		 vh.deviceName=(TextView)view.findViewById(R.id.deviceName); 
		 view.setTag(vh);
		 
		// An alpha of 120 out of 255 makes the bottom bar's background about half transparent over
		// the snapshot.
		vh.main_down_ll.getBackground().setAlpha(120);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height);  
		view.setLayoutParams(layoutParams);
		 
		// A null device ID marks the add-camera tile. Only the play button, showing the add icon,
		// and the title stay visible, and the snapshot is cleared with empty drawables.
		if(device.getDevID()==null){
			vh.main_down_ll.setVisibility(View.GONE);
			vh.top2.setBackgroundResource(R.drawable.main_ll);
			vh.play.setImageResource(R.drawable.addcamera);
			vh.message.setVisibility(View.GONE);
			vh.isAlarmOn.setVisibility(View.GONE);
			vh.edit.setVisibility(View.GONE);
			vh.setting.setVisibility(View.GONE);
			vh.image.setBackground(new BitmapDrawable());
			vh.image.setImageDrawable(new BitmapDrawable());
			vh.add_device_title.setVisibility(View.VISIBLE);
		}else{
			// A snapshot is loaded only if its file still exists; otherwise the null URI makes
			// ImageLoader show the black empty-URI image set in the constructor.
			if(device.getDevPic()!=null&&new File(device.getDevPic()).exists()){
				ImageLoader.getInstance().displayImage("file:///"+device.getDevPic(), vh.image, options);	
			}else{
				ImageLoader.getInstance().displayImage(null, vh.image, options);	
			}
			vh.add_device_title.setVisibility(View.GONE);
			vh.top2.setBackground(null);
			vh.play.setImageResource(R.drawable.play);
			vh.message.setVisibility(View.VISIBLE);
			vh.isAlarmOn.setVisibility(View.VISIBLE);
			vh.edit.setVisibility(View.VISIBLE);
			vh.setting.setVisibility(View.VISIBLE);
			vh.main_down_ll.setVisibility(View.VISIBLE);
		}
		 
		// Message, edit and setting get this shared listener first, but their own listeners
		// further down replace it. Only play ends up in onClick, and its tag carries the device
		// for that handler.
		vh.message.setOnClickListener(this);
		vh.edit.setOnClickListener(this);
		vh.setting.setOnClickListener(this);
		vh.play.setOnClickListener(this);
		vh.play.setTag(device);
		if(device.getNickname()==null){
			vh.deviceName.setText(device.getDevID()+"");
		}else{
			vh.deviceName.setText(device.getNickname()+"");
		}
		
		 // Both flags become strings, so null turns into "null". A LAN "Y" wins, then a network
		 // "Y"; every other value, null included, shows the offline icon.
		 String newWorkState=device.getNewNetWork()+"";
		 String newInLan=device.getNewInLan()+"";		  
		 vh.newWorkState.setBackgroundResource(R.drawable.camera_off);
		if("Y".equals(newInLan)){
			vh.newWorkState.setBackgroundResource(R.drawable.camera_on);
		}else if("Y".equals(newWorkState)){
			vh.newWorkState.setBackgroundResource(R.drawable.camera_on);
		}else if("N".equals(newWorkState)){
			vh.newWorkState.setBackgroundResource(R.drawable.camera_off);
		}else{
			vh.newWorkState.setBackgroundResource(R.drawable.camera_off);
		}
		 
		// The check ignores case, so "true" or "True" shows the alarm-on icon; anything else, null
		// included, shows alarm-off.
		String isAlarmOn=device.getIsAlarmOn()+"";
		if("TRUE".equals(isAlarmOn.toUpperCase())){
			vh.isAlarmOn.setTag("TRUE");
			vh.isAlarmOn.setBackgroundResource(R.drawable.warn_on);
		}else {
			vh.isAlarmOn.setTag("FALSE");
			vh.isAlarmOn.setBackgroundResource(R.drawable.warn_off);
		}
		
		// This replaces the TRUE/FALSE tag set just above, so the alarm listener receives the raw
		// text of getIsAlarmOn(), for example "true" or "null".
		vh.isAlarmOn.setTag(isAlarmOn);
		 

		vh.isAlarmOn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds a DeviceInfo from this tile's ID, password and name, then passes it to
				// the listener with the row position and the current alarm text.
				BindDeviceInfo bindDeviceInfo=new BindDeviceInfo(context);
				DeviceInfo info=bindDeviceInfo.getDeviceInfo(device.getDevID(), device.getDevpwd(), device.getDevName());
				fristListener.onClickAlarmOn(position, v.getTag().toString(),info);
				 
				
			}
		});
		vh.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(fristListener!=null){
					fristListener.editDeviceInfo(device);
				}
				
			}
		});
		
		vh.setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(fristListener!=null){
					fristListener.editDeviceParameterInfo(device);
				}
				
			}
		});
		
		vh.message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// The device ID must parse as an integer. A null or non-numeric ID throws
					// here; the exception is caught and printed, and no screen opens.
					DeviceInfo info = DatabaseManager.GetServerInfo(Integer.valueOf(device.getDevID()));
			 		onShowAlarmMessage(info);
				}catch (Exception e) {
					e.printStackTrace();
				} 
			}
		});
		// A long press on any tile's snapshot asks the listener to delete all devices, not just
		// this one.
		vh.image.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(fristListener!=null){
					fristListener.deleteAllDevice();	
				}
				return true;
			}
		});
		return view;
	}
	
	
	 
	/**
	 * 显示报警信息
	 */
	public void onShowAlarmMessage(DeviceInfo info) {
		// Copies the server record's fields into the extras under fixed keys, password included; a
		// null record opens nothing.
		if (info != null) {
			Intent infoListIntent = new Intent(context, NVAlarmMsgListViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", info.getnID());
			bundle.putInt("device_id", info.getnDevID());
			bundle.putInt("new_msg_count", info.getnNewMsgCount());
			bundle.putString("name", info.getStrName());
			bundle.putString("server", info.getStrIP());
			bundle.putInt("port", info.getnPort());
			bundle.putString("domain", info.getStrDomain());
			bundle.putString("username", info.getStrUsername());
			bundle.putString("password", info.getStrPassword());
			bundle.putInt("save_type", info.getnSaveType());
			bundle.putLong("last_fresh_time", info.getlLastMsgFreshTime());
			bundle.putLong("last_get_time", info.getlLastMsgGetTime());		
			
			infoListIntent.putExtras(bundle);
			context.startActivity(infoListIntent);
		}
	}
	
	@Override
	public void onClick(View view) {
		
		 switch (view.getId()) {
		case R.id.play:
			// The tag was set in getView, so this cast only holds for the play button. A null ID
			// means the add tile, so the listener is asked to add a device instead of playing.
			DeviceInfoVO device = (DeviceInfoVO)view.getTag() ;
			if(device.getDevID()==null){
				fristListener.insertDrvice();
			}else{
				fristListener.play(device);	
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Holds one row's views. It is stored as the row's tag, but getView always builds a fresh one.
	 */
	class viewholder{
		ImageView image;
		ImageView newWorkState;
		 
		ImageView play;
		ImageView message;
		ImageView isAlarmOn;
		ImageView edit;
		ImageView setting;
		RelativeLayout top;
		RelativeLayout main_down_ll;
		TextView add_device_title;
		RelativeLayout top2;
		TextView deviceName;
		
	}
	/**
	 * Compares the ID text with each entry's getDevID and changes only the first match; nothing
	 * changes if no entry matches. A null isAlarmOn keeps the entry's alarm flag, while the
	 * network state is always overwritten.
	 */
	private void updateList(String deviceNo,String isAlarmOn, String netWorkState){
		for(int i=0; i<list.size(); i++){
			if(deviceNo.equals(list.get(i).getDevID())){
				if(isAlarmOn!=null)
				{
					list.get(i).setIsAlarmOn(isAlarmOn);
				}
				list.get(i).setNetWorkState(netWorkState);
				break;
			}
		}
	}
	
	@Override
	public void loginResult(Message msg, String statue,DeviceInfo info, AlarmAndPromptInfo apInfo,DeviceInfoVO deviceInfoVO) {
		DBHelpeModel db=new DBHelpeModel(context);
		// Status "1" means the login succeeded. info must be non-null in both branches because its
		// device ID is read either way.
		if ("1".equals(statue)) {
			// The LoginHandle parcel under "device_param" is read only for the log line below.
			LoginHandle loginHandle = msg.getData().getParcelable("device_param");
			String isAlarmOn=null;
			// Without apInfo, isAlarmOn stays null: the list keeps its alarm flag and null goes to
			// the database update.
			if(apInfo!=null){
				 
				isAlarmOn=apInfo.isbMainAlarmSwitch()+"";
				
			}
			
			 // Together the two updates leave the entry with the new alarm flag and network state
			 // "1"; the database row gets the same alarm text and state "1".
			 updateList(info.getnDevID()+"",isAlarmOn,"0");
			 db.updateDeviceVOByDeviceNo(info.getnDevID()+"", null, isAlarmOn, null, "1", null, null);
			 updateList(info.getnDevID()+"",null, "1");
			 Log.e("设备登录成功", loginHandle.getnDeviceID()+"===="+info.getnDevID());
		}else{
			 Log.e("设备登录失败", "===="+info.getnDevID());
			 // On failure the device is marked "0" in the list and the database, and its alarm
			 // flag is left as it is.
			 updateList(info.getnDevID()+"",null, "0");
			 db.updateDeviceVOByDeviceNo(info.getnDevID()+"", null, null, null, "0", null, null);
		}
		 // The listener receives the same list object that was just changed, and then the grid is
		 // redrawn.
		 fristListener.updateDeviceList(list);
		 notifyDataSetChanged(list);
	}

 
	 
}

/*
 * Shows album photos from local files in a three-column grid, each tile carrying a selection
 * marker for delete mode. Each row is inflated fresh and sized from the screen width. A tap
 * anywhere on a tile sends its position to the OnAlbumListener, which handles the selection state
 * held in each PhotoVO. The context must be an Activity because the constructor reads display
 * metrics through it.
 */
package com.v380.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnoto.GUARD_PTCAM.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.v380.main.interfaces.OnAlbumListener;
import com.v380.main.model.PhotoVO;

import java.util.List;

/**
 * 图册
 */
public class PhotoAdapter extends BaseAdapter implements View.OnClickListener{
	Context context;
	List<PhotoVO> list;
	DisplayImageOptions options;
	private OnAlbumListener onAlbumListener;
	private int width=0;
	 
	 public PhotoAdapter(Context context,List<PhotoVO> list,OnAlbumListener onAlbumListener){
		 this.context=context; 
		 this.list=list;
		 this.options = new DisplayImageOptions.Builder()
		 			.showImageOnLoading(R.drawable.black) // 设置图片下载期间显示的图片
		 			.showImageForEmptyUri(R.drawable.black)  // 设置图片Uri为空或是错误的时候显示的图片
		 			.showImageOnFail(R.drawable.black)       // 设置图片加载或解码过程中发生错误显示的图片
		 			.cacheInMemory(true)                     // 设置下载的图片是否缓存在内存中
		 			.cacheOnDisk(true)                      // 设置下载的图片是否缓存在SD卡中
		 			.considerExifParams(true)                    // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		 			.bitmapConfig(Bitmap.Config.RGB_565)        // 设置图片的解码类型
		 			.build();                                   // 构建完成
		 this.onAlbumListener=onAlbumListener;
		 ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		 DisplayMetrics dm = new DisplayMetrics();
		 ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		 // Three columns after a 30 px margin: a 1080 px screen gives (1080-30)/3 = 350 px wide,
		 // and getView makes tiles (int)(350*0.75) = 262 px high.
		 width=(dm.widthPixels-30)/3;
	 }
	  

	@Override
	public int getCount() {
		return list.size();
	}
	/**
	 * Replaces the list reference and redraws; positions reported by clicks refer to this new
	 * list.
	 */
	public void notifyDataSetChanged(List<PhotoVO> list) {  
        this.list = list;  
        super.notifyDataSetChanged();  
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhotoVO pic = list.get(position);
		View view= LayoutInflater.from(context).inflate(R.layout.photo_gridview,null);
		final viewholder vh=new viewholder();
		vh.image=(ImageView)view.findViewById(R.id.iv_gridView_item);
		vh.selected=(ImageView)view.findViewById(R.id.selected);
		view.setTag(vh);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, (int) (width*0.75)); 
		
		view.setLayoutParams(layoutParams);
		ImageLoader.getInstance().displayImage("file:///"+pic.getUrl(), vh.image, options);
		// The marker shows when isHide() is true and is hidden otherwise; isCheck() separately
		// picks the checked or unchecked image.
		if(pic.isHide()){
			vh.selected.setVisibility(View.VISIBLE);
		}else{
			vh.selected.setVisibility(View.GONE);
		}
		if(pic.isCheck()){
			vh.selected.setBackgroundResource(R.drawable.delete_choose_2);
		}else{
			vh.selected.setBackgroundResource(R.drawable.delete_choose_1);
		}
		// The position is stored on the marker so the tile's click handler can find it again. The
		// handler looks the marker up under the clicked row, so a tap anywhere on the tile reports
		// the same position.
		vh.selected.setTag(position);
		view.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) { 
				if(onAlbumListener!=null){
					onAlbumListener.checked(Integer.parseInt(v.findViewById(R.id.selected).getTag().toString()));
				}
				
			} 
		}); 
		return view;
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		
		case R.id.selected:
			 
			break;
		default:
			break;
		}
	}
	
	class viewholder{
		ImageView image;
		ImageView selected;
	}

}

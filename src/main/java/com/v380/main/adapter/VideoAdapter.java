/*
 * Lists recorded videos as grid tiles with a title and a delete-mode selection marker, following
 * the same pattern as PhotoAdapter but with no thumbnail loaded and no fixed tile size. Each
 * getView call inflates a new row. Tapping it sends the row position, stored on the marker's tag,
 * to the OnAlbumListener.
 */
package com.v380.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.main.interfaces.OnAlbumListener;
import com.v380.main.model.VideoVO;

import java.util.List;

/**
 * 图册
 */
public class VideoAdapter extends BaseAdapter implements View.OnClickListener{
	Context context;
	List<VideoVO> list;
	OnAlbumListener onAlbumListener;
	public VideoAdapter(Context context,List<VideoVO> list,OnAlbumListener onAlbumListener){
		 this.context=context; 
		 this.list=list;
		 this.onAlbumListener=onAlbumListener;
	 }
	@Override
	public int getCount() {
		return list.size();
	} 
	public void notifyDataSetChanged(List<VideoVO> list) {  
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
		final VideoVO video = list.get(position);
		View view= LayoutInflater.from(context).inflate(R.layout.video_gridview,null);
		final viewholder vh=new viewholder();
		vh.image=(ImageView)view.findViewById(R.id.iv_gridView_item);
		vh.selected=(ImageView)view.findViewById(R.id.selected);
		vh.videoTitle=(TextView)view.findViewById(R.id.videoTitle);
		view.setTag(vh);
		
		// The marker is visible when isHide() is true; isCheck() chooses the checked or unchecked
		// image.
		if(video.isHide()){
			vh.selected.setVisibility(View.VISIBLE);
		}else{
			vh.selected.setVisibility(View.GONE);
		}
		if(video.isCheck()){
			vh.selected.setBackgroundResource(R.drawable.delete_choose_2);
		}else{
			vh.selected.setBackgroundResource(R.drawable.delete_choose_1);
		}
		vh.selected.setTag(position);
		// Reads the position back from the marker's tag inside the tapped row and reports it;
		// nothing happens when no listener was given.
		view.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) { 
				if(onAlbumListener!=null){
					onAlbumListener.checked(Integer.parseInt(v.findViewById(R.id.selected).getTag().toString()));
				}
				
			} 
		}); 
		// Joining with an empty string turns a null name into the text "null".
		vh.videoTitle.setText(video.getName()+"");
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
		TextView videoTitle;
	}

}

/*
 * Shows the photos and videos stored in the app's folder on external storage in two grids, one per
 * tab, and lets the user open, multi-select and delete them. The active tab is read from the tags
 * of title1 and title2, and selection mode from the tag of selected, so most handlers parse those
 * tags to pick which list and adapter to touch. PhotoVO and VideoVO entries carry hide and check
 * flags that the adapters render; the selection handlers change those flags and then pass the list
 * back to the adapter. Deletion removes files on a background thread and then updates the list on
 * the UI thread. Opening a photo hands the whole list to PhotoBrowseActivity, and the list it
 * returns replaces the contents of photoList.
 */
package com.v380.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.main.adapter.PhotoAdapter;
import com.v380.main.adapter.VideoAdapter;
import com.v380.main.interfaces.OnAlbumListener;
import com.v380.main.model.PhotoListVO;
import com.v380.main.model.PhotoVO;
import com.v380.main.model.VideoVO;
import com.v380.util.FileUtils;
import com.v380.v380.LocalDefines;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.album_main)
public class AlbumFragment extends HomeBaseFragment implements
		OnAlbumListener {

	/**
	 * Backs photoAdapter; the field is never reassigned, only cleared and refilled by getPhotoList
	 * and onActivityResult.
	 */
	private List<PhotoVO> photoList = new ArrayList<PhotoVO>();
	/**
	 * Unlike photoList, this field is reassigned by getVideoList to the list FileUtils returns,
	 * and it is filled only once the video tab is opened.
	 */
	private List<VideoVO> videoList = new ArrayList<VideoVO>();

	@ViewById
	GridView gridView;

	@ViewById
	GridView videoView;

	@ViewById
	RelativeLayout progressbarll;

	@ViewById
	CheckBox selectAll;

	@ViewById
	RelativeLayout selectBody;

	@ViewById
	TextView selected;

	@ViewById
	TextView title1;

	@ViewById
	TextView title2;
	@ViewById
	RelativeLayout albumBodyID;

	private VideoAdapter videoAdapter;
	private PhotoAdapter photoAdapter;
	/**
	 * Sets what the next selectAll press does: false checks every entry and true unchecks them. It
	 * is reset to false on entering or leaving selection mode and whenever a single entry is
	 * unchecked.
	 */
	private boolean isSelectBoolean = false;

	@AfterViews
	void initView() {
		// Existing adapters are kept, so a second view creation reuses them with the same lists;
		// only the photo grid is filled here, and videos load later when their tab is opened.
		if(photoAdapter == null){
			photoAdapter = new PhotoAdapter(getActivity(), photoList, this);
		}
		if(videoAdapter == null){
			videoAdapter = new VideoAdapter(getActivity(), videoList, this);
		}
		gridView.setAdapter(photoAdapter);
		videoView.setAdapter(videoAdapter);

		getPhotoList();
		
		// The header row belongs to the host activity's layout, not to this fragment's.
		getActivity().findViewById(R.id.head_head_ll).setVisibility(View.GONE);
	}
	
	private void getVideoList() {
		videoList.clear();
		String filePathMd = Environment.getExternalStorageDirectory()
				.toString() + File.separator + LocalDefines.SDCardPath;
		FileUtils fileUtils = new FileUtils();
		// The clear() above only empties the previous list object; the field now points to the
		// list FileUtils returns, and that list is what the adapter receives.
		videoList = fileUtils.getVideoFileList(filePathMd);
		videoAdapter.notifyDataSetChanged(videoList);
	}
	
	private void getPhotoList() {
		photoList.clear();
		// The adapter first gets the emptied list, then the refilled list after the scan.
		photoAdapter.notifyDataSetChanged(photoList);
		String filePathMd = Environment.getExternalStorageDirectory()
				.toString() + File.separator + LocalDefines.SDCardPath;
		FileUtils fileUtils = new FileUtils();
		List<String> listTemp = fileUtils.getFileList(filePathMd,1);
		// Each path becomes a new PhotoVO, so any check state from before the rescan is lost.
		for(String string : listTemp){
			PhotoVO pvo = new PhotoVO();
			pvo.setUrl(string);
			photoList.add(pvo);
		}
		photoAdapter.notifyDataSetChanged(photoList);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rescans on every resume, so files added or removed elsewhere appear here, and any photo
		// selection is discarded.
		getPhotoList();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
	}

	@Override
	public boolean onBack() {
		try {
			// Returns false after leaving selection mode through selected(). It returns true when
			// not selecting, or when the tag cannot be read, because that exception is caught.
			boolean isBl = Boolean.parseBoolean(selected.getTag().toString());
			if (isBl) {
				selected();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Click
	void head_left() {
	}

	@Click
	void selected() {
		// Requires tags on selected, title1 and title2, since toString() on a null tag throws
		// here. After the first toggle the tag of selected is a Boolean, and parseBoolean of its
		// toString() gives back the same value.
		boolean isbl = Boolean.parseBoolean(selected.getTag().toString());
		boolean page1Boolean = Boolean.parseBoolean(title1.getTag().toString());
		boolean page2Boolean = Boolean.parseBoolean(title2.getTag().toString());
		// Example: tag false means not selecting, so the else branch shows selectBody and marks
		// every entry of the active tab hidden and unchecked, and the tag becomes true. The next
		// press restores the select text and sets hide to false.
		if (isbl) {
			selectBody.setVisibility(View.GONE);
			selected.setText(getString(R.string.str_select));
			
			// 首页
			if(page1Boolean){
				for (PhotoVO photp : photoList) {
					photp.setHide(false);
					photp.setCheck(false);
					photoAdapter.notifyDataSetChanged(photoList);
				}
			}
			
			// 视频
			if (page2Boolean) {
				for (VideoVO videotp : videoList) {
					videotp.setHide(false);
					videotp.setCheck(false);
					videoAdapter.notifyDataSetChanged(videoList);
				}
			}
			
		} else {
			selectBody.setVisibility(View.VISIBLE);
			selected.setText(getString(R.string.wifi_off));
			
			// 首页
			if(page1Boolean){
				for (PhotoVO photp : photoList) {
					photp.setHide(true);
					photp.setCheck(false);
					photoAdapter.notifyDataSetChanged(photoList);
				}
			}
			
			// 视频
			if (page2Boolean) {
				for (VideoVO videotp : videoList) {
					videotp.setHide(true);
					videotp.setCheck(false);
					videoAdapter.notifyDataSetChanged(videoList);
				}
			}
			
		}
		
		// The toggle is stored back, and isSelectBoolean and the select-all box are reset so the
		// first selectAll in the new mode checks everything.
		isbl = isbl ? false : true;
		selected.setTag(isbl);
		isSelectBoolean = false;
		selectAll.setChecked(false);
	}

	@Click
	void selectAll() {
		boolean page1Boolean = Boolean.parseBoolean(title1.getTag().toString());
		boolean page2Boolean = Boolean.parseBoolean(title2.getTag().toString());
		
		// hide stays true in both branches; only the check flag differs.
		if(page1Boolean){
			if(isSelectBoolean){
				for (PhotoVO photp : photoList) {
					photp.setHide(true);
					photp.setCheck(false);
				}
			}else{
				for (PhotoVO photp : photoList) {
					photp.setHide(true);
					photp.setCheck(true);
				}
			}
			photoAdapter.notifyDataSetChanged(photoList);
		}
		
		if(page2Boolean){
			if(isSelectBoolean){
				for (VideoVO videotp : videoList) {
					videotp.setHide(true);
					videotp.setCheck(false);
				}
			}else{
				for (VideoVO videotp : videoList) {
					videotp.setHide(true);
					videotp.setCheck(true);
				}
			}
			
			videoAdapter.notifyDataSetChanged(videoList);
		}
		
		// Flipped after the pass, so presses alternate: check all, uncheck all, check all.
		isSelectBoolean = isSelectBoolean ? false : true;
	}

	@Click
	void downLL() {
	}

	

	@Click
	void delete() {
		
		boolean page1Boolean = Boolean.parseBoolean(title1.getTag().toString());
		boolean page2Boolean = Boolean.parseBoolean(title2.getTag().toString());
		
		if(page1Boolean){
			boolean isBoolean = false;
			// This scan only decides whether to show the deleting overlay; deleteFile runs either
			// way, and deletePhotoUI closes the overlay when it is done.
			for (int i = photoList.size() -1; i >= 0; i--) {
				PhotoVO photp = photoList.get(i);
				if(photp.isCheck()){
					isBoolean = true;
					break;
				}
			}
			if (isBoolean) {
				openProgressBar(R.string.str_deleting, true);
			}
			deleteFile(1);
		}
		
		if(page2Boolean){
			boolean isBoolean = false;
			for (int i = videoList.size() -1; i >= 0; i--) {
				VideoVO videotp = videoList.get(i);
				if(videotp.isCheck()){
					isBoolean = true;
					break;
				}
			}
			if (isBoolean) {
				openProgressBar(R.string.str_deleting, true);
			}
			deleteFile(2);
			return;
		}
		
	}

	/**
	 * Runs on a background thread. deletePhotoUI then takes the deleted entries out of the lists
	 * and refreshes them on the UI thread, where the adapters read those lists.
	 */
	@Background
	void deleteFile(int type) {
		// Collected entries are taken out of the list later on the UI thread, not here.
		List<Object> deleted = new ArrayList<Object>();
		if(type == 1){
			// The entry is dropped whenever delete() does not throw, whatever it returns.
			for (int i = photoList.size() -1; i >= 0; i--) {
				PhotoVO photp = photoList.get(i);
				if(photp.isCheck()){
					try {
						File file = new File(photp.getUrl());
						file.delete();
						deleted.add(photp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}else if(type == 2){
			for (int i = videoList.size() -1; i >= 0; i--) {
				VideoVO videotp = videoList.get(i);
				if(videotp.isCheck()){
					try {
						File file = new File(videotp.getUrl());
						file.delete();
						deleted.add(videotp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		deletePhotoUI(type, deleted);
	}

	@UiThread
	void deletePhotoUI(int type, List<Object> deleted) {
		closeProgressBar();
		if(type == 1){
			// removeAll matches entries by equals(), which drops the objects deleteFile collected;
			// closeProgressBar has already run whether or not anything was deleted.
			photoList.removeAll(deleted);
			photoAdapter.notifyDataSetChanged(photoList);
		}else if(type == 2){
			videoList.removeAll(deleted);
			videoAdapter.notifyDataSetChanged(videoList);
		}
		
	}

	@Click
	void title1() {
		// Later handlers read these tags to know the photo tab is active; selection mode is also
		// ended and all photo flags are cleared.
		title1.setTag(true);
		title2.setTag(false);
		
		title1.setTextColor(Color.parseColor("#4EC4F2"));
		title2.setTextColor(Color.WHITE);
		
		title1.setBackgroundResource(R.drawable.date_time_save_1);
		title2.setBackgroundResource(R.drawable.date_time_bottom);
		
		gridView.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.GONE);
		
		selected.setTag(false);
		selectBody.setVisibility(View.GONE);
		selected.setText(getString(R.string.str_select));
		for (PhotoVO photp : photoList) {
			photp.setHide(false);
			photp.setCheck(false);
		}
		photoAdapter.notifyDataSetChanged(photoList);
	}

	@Click
	void title2() {
		title2.setTag(true);
		title1.setTag(false);
		
		title2.setTextColor(Color.parseColor("#4EC4F2"));
		title1.setTextColor(Color.WHITE);
		
		title2.setBackgroundResource(R.drawable.date_time_save_1);
		title1.setBackgroundResource(R.drawable.date_time_bottom);
		
		videoView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		
		selectBody.setVisibility(View.GONE);
		selected.setText(getString(R.string.str_select));
		selected.setTag(false);
		// Only the photo entries are reset here; the video list is then reloaded from disk by
		// getVideoList.
		for (PhotoVO photp : photoList) {
			photp.setHide(false);
			photp.setCheck(false);
		}
		photoAdapter.notifyDataSetChanged(photoList);
		getVideoList();
	}
	@Override
	public void checked(int index) {
		
		boolean page1Boolean = Boolean.parseBoolean(title1.getTag().toString());
		boolean page2Boolean = Boolean.parseBoolean(title2.getTag().toString());
		
		// 选中模式
		if (selectBody.getVisibility() == View.VISIBLE) {
			// 首页
			if(page1Boolean){
				// Because the loop must match index, an out-of-range index changes nothing instead
				// of throwing.
				for (int i = 0; i < photoList.size(); i++) {
					if(i == index){
						PhotoVO photpVO = photoList.get(i);
						boolean check = photpVO.isCheck();
						check = check ? false : true;
						photpVO.setCheck(check);
						
						// Unchecking any one entry clears the select-all box, so the next
						// selectAll press checks all again.
						if (!check) {
							selectAll.setChecked(false);
							isSelectBoolean = false;
						}
					}
				}
				photoAdapter.notifyDataSetChanged(photoList);
			}
			
			// 视频
			if(page2Boolean){
				for (int i = 0; i < videoList.size(); i++) {
					if(i == index){
						VideoVO videoVO = videoList.get(i);
						boolean check = videoVO.isCheck();
						check = check ? false : true;
						videoVO.setCheck(check);
						
						if (!check) {
							selectAll.setChecked(false);
							isSelectBoolean = false;
						}
					}
				}
				videoAdapter.notifyDataSetChanged(videoList);
				return;
			}
			
		} else {
			// 打开文件
			// 首页
			if(page1Boolean){
				// Passes the whole list and the tapped position; PhotoBrowseActivity returns the
				// remaining list with result code 1001, which onActivityResult handles.
				Intent intent = new Intent(getActivity(),
						PhotoBrowseActivity_.class);
				PhotoListVO pv = new PhotoListVO();
				pv.setList(photoList);
				intent.putExtra("index", index);
				intent.putExtra("photoList", pv);
				startActivityForResult(intent, 1001);
			}

			// 视频
			if(page2Boolean){
				for (int i = 0; i < videoList.size(); i++) {
					if(i == index){
						startVideo(videoList.get(i).getUrl());
						return;
					}
				}
			}
		}
	}
	
	private void startVideo(String path){
		Uri uri = Uri.parse("file://" + path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "video/mp4");
		startActivity(intent);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code and the result code are both 1001. The result carries the list left
		// after deletions in the browser, which replaces the contents of photoList in place, so
		// the same list object stays in use.
		if (requestCode == 1001 && resultCode == 1001) {
			photoList.clear();
			PhotoListVO pv = (PhotoListVO) data.getExtras().getSerializable(
					"photoList");
			photoList.addAll(pv.getList());
			photoAdapter.notifyDataSetChanged(photoList);
		}
	}
}

/*
 * Full-screen photo viewer that pages through local image files received from the caller, starting
 * at a given position, under a "current/total" title. Each page is a PinchImageView that Universal
 * Image Loader fills from the file path. Deleting removes the current file and its list entry,
 * then rebuilds the pager. On the back key or head_left, the remaining list is sent back with
 * result code 1001 so the caller can update its own list.
 */
package com.v380.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.v380.comm.BaseActivity;
import com.v380.main.model.PhotoListVO;
import com.v380.main.model.PhotoVO;
import com.v380.view.PinchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.photo_browse)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class PhotoBrowseActivity extends BaseActivity {

	@ViewById
	ViewPager mPhotoPager;

	@ViewById
	TextView head_title;

	DisplayImageOptions options;
	private ScalePagerAdapter mAdapter;

	PinchImageView[] mScaleViews;
	private int index;
	private List<PhotoVO> photoList = new ArrayList<PhotoVO>();

	@Override
	@AfterViews
	public void initDate() {
		// Requires both extras; without them getExtras() or pv is null and this throws.
		index = getIntent().getExtras().getInt("index");
		PhotoListVO pv = (PhotoListVO) getIntent().getExtras().getSerializable(
				"photoList");
		photoList.addAll(pv.getList());

		// The black drawable is shown while loading, for an empty URI and on failure; RGB_565 uses
		// 2 bytes per pixel against 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.black)
				.showImageForEmptyUri(R.drawable.black)
				.showImageOnFail(R.drawable.black)
				.cacheInMemory(true)
				// 启用内存缓存
				.cacheOnDisk(true)
				// 启用外存缓存
				.considerExifParams(true)
				// 考虑EXIF参数
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();

		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(PhotoBrowseActivity.this));

		// The adapter must be set first, because ViewPager ignores setCurrentItem while it has no
		// adapter.
		setAdapter();

		mPhotoPager.setCurrentItem(index);
		// Example: index 2 of 5 photos shows 3/5.
		head_title.setText((index + 1) + "/" + photoList.size());

		mPhotoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// index follows the page shown, and delete() restores it after rebuilding the
				// adapter.
				index = position;
				head_title.setText((position + 1) + "/" + photoList.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Click
	void head_left() {
		setResult();
		finish();
	}

	private void setResult() {
		Intent data = new Intent();
		PhotoListVO pv = new PhotoListVO();
		pv.setList(photoList);
		data.putExtra("photoList", pv);
		// Result code 1001 is what AlbumFragment.onActivityResult checks before replacing its
		// list.
		setResult(1001, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result is set before super handles back, which finishes the activity with it.
			setResult();
			return super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	private class ScalePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photoList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself, so the match is by identity.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				// Removes the view stored for this position in mScaleViews; errors are printed and
				// ignored.
				container.removeView(mScaleViews[position]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PinchImageView scaleView = new PinchImageView(
					getApplicationContext());
			ImageLoader.getInstance().displayImage(
					"file:///" + photoList.get(position).getUrl(), scaleView,
					options);
			// mScaleViews is sized to the list in setAdapter, so position stays within it as long
			// as the adapter matches the current list.
			mScaleViews[position] = scaleView;
			container.addView(scaleView);
			return scaleView;
		}
	}

	private void setAdapter() {

		// A new array and a new adapter after each change make the pager read getCount again and
		// recreate its pages.
		mScaleViews = new PinchImageView[photoList.size()];
		mAdapter = new ScalePagerAdapter();
		mPhotoPager.setAdapter(mAdapter);
	}

	@Click
	void delete() {
		int currentItem = mPhotoPager.getCurrentItem();
		// Only the entry at the pager's current position is removed, after its file.
		for (int i = photoList.size() - 1; i >= 0; i--) {
			if (i == currentItem) {
				try {
					File file = new File(photoList.get(i).getUrl());
					file.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}

				photoList.remove(i);
				showShortToast(getString(R.string.str_delete_ok));
				break;
			}
		}
		setAdapter();
		mPhotoPager.setCurrentItem(index);
		head_title.setText((index + 1) + "/" + photoList.size());
		// Keeps the numerator within the count: deleting the only photo gives 0/0 instead of 1/0.
		if (index + 1 > photoList.size()) {
			head_title.setText(photoList.size() + "/" + photoList.size());
		}
	}

}

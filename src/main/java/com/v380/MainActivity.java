/*
 * Main screen whose code AndroidAnnotations generates from the annotations. After the views are
 * bound, initDate fills the shared fragments list, hands it to a pager adapter and ties the pager
 * to the tab indicator and to a radio group, so that each one moves the other. The header add
 * button forwards to the first fragment. The back key asks the visible page's fragment whether to
 * quit the app.
 */
package com.v380;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.comm.BaseFragmentActivity;
import com.v380.main.ui.FristFragment_;
import com.v380.main.ui.HomeBaseFragment;
import com.v380.main.ui.ThirdFragment_;
import com.v380.view.IconPagerAdapter;
import com.v380.view.IconTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_main)
@WindowFeature(Window.FEATURE_NO_TITLE) public class MainActivity extends BaseFragmentActivity
{
	@ViewById RadioButton barCk1;
	@ViewById RadioButton barCk2;
	@ViewById RadioButton barCk3;
	@ViewById RadioGroup rgChannel;
	@ViewById ViewPager mViewPager;
	@ViewById RelativeLayout head_head_ll;
	@ViewById ImageButton insertDrvice;
	@ViewById IconTabPageIndicator mIndicator;
	
	/**
	 * Shared with the adapter: initFragments appends to this list and returns it, so insertDrvice
	 * and onKeyDown index the same pages the pager shows. It is empty until initDate runs.
	 */
	List<HomeBaseFragment> fragments = new ArrayList<HomeBaseFragment>();

	@Override
	@AfterViews
	public void initDate()
	{
		// The returned list is the field itself, so this local shadows the field without copying
		// it.
		List<HomeBaseFragment> fragments = initFragments();
        FragmentAdapter adapter = new FragmentAdapter(fragments, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}
			
			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
			
			@Override
			public void onPageSelected(int position)
			{
				head_head_ll.setVisibility(View.VISIBLE);
				if(position ==  0){
					insertDrvice.setVisibility(View.VISIBLE);
					barCk1.setChecked(true);
				}else if(position ==  1){
					barCk2.setChecked(true);
					insertDrvice.setVisibility(View.GONE);
				}else if(position == 2){
					barCk3.setChecked(true);
					insertDrvice.setVisibility(View.GONE);
				}
			}
		});
        
        rgChannel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				if(barCk1.getId() == checkedId){
					mViewPager.setCurrentItem(0);
				}else if(barCk2.getId() == checkedId){
					mViewPager.setCurrentItem(1);
				}else if(barCk3.getId() == checkedId) {
					mViewPager.setCurrentItem(2);
				}
			}

		});
	}
	
	@Click void barCk1(){
	}
	
	@Click void barCk2(){
	}
	
	@Click void barCk3(){
	}
	
	private void setStatue(RadioButton tempRB)
	{
	}
	
	/**
	 * The cast holds because initFragments adds a FristFragment_ first.
	 */
	@Click void insertDrvice(){
		((FristFragment_)fragments.get(0)).insertDrvice();
	}
	
	/**
	 * Each call appends two entries, the device list and then more functions, to the field.
	 * Calling it a second time would add duplicate pages.
	 */
	private List<HomeBaseFragment> initFragments()
	{
		HomeBaseFragment deviceListFragment = new FristFragment_();
	    deviceListFragment.setTitle(getResources().getString(R.string.btn_serverList));
	    deviceListFragment.setIconId(R.drawable.main_tab1);
		fragments.add(deviceListFragment);
		
		HomeBaseFragment moreFragment = new ThirdFragment_();
		moreFragment.setTitle(getResources().getString(R.string.morefunction));
		moreFragment.setIconId(R.drawable.main_tab3);
		fragments.add(moreFragment);
		return fragments;
	} 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isClose = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			isClose = fragments.get(mViewPager.getCurrentItem()).onBack();
			if(isClose==true){
			  finish();
			  System.exit(0);
			}
		}else{
			isClose = super.onKeyDown(keyCode, event);
		}
		return isClose;
	}
	
	/**
	 * Serves pages, tab icons and titles from one list by position, so getCount follows the list's
	 * size, which is two after initFragments.
	 */
	class FragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter
	{
		
		private List<HomeBaseFragment> mFragments;

		public FragmentAdapter(List<HomeBaseFragment> fragments, FragmentManager fm)
		{
			super(fm);
			this.mFragments = fragments;
		}

		@Override
		public Fragment getItem(int i)
		{
			return mFragments.get(i);
		}

		@Override
		public int getIconResId(int index)
		{
			return mFragments.get(index).getIconId();
		}
		
		@Override
		public int getCount()
		{
			return mFragments.size();
		}
		
		@Override
        public CharSequence getPageTitle(int position) 
		{
			return mFragments.get(position).getTitle();
       }
	}
}

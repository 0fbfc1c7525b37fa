/*
 * Builds one equal-width text tab per page of a ViewPager, with the adapter's title as text and
 * its icon above it. The pager and the tabs drive each other: a tap sets the pager's current item,
 * and the pager's page-change callback calls select, which colours every tab. setViewPager must be
 * called before any tab exists, and the pager must already have its adapter.
 */
package com.v380.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, each with the page's icon and title. Tapping a tab
 * shows its page, and the tab of the current page is highlighted.
 */
public class IconTabPageIndicator extends HorizontalScrollView {
	private static final int COLOR_NORMAL = Color.GRAY;
	private static final int COLOR_SELECTED = Color.rgb(0x2A, 0x8D, 0xE1);
	private final LinearLayout tabLayout;
	private ViewPager viewPager;

	public IconTabPageIndicator(Context context) {
		this(context, null);
	}

	public IconTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the inner row to the full width, so the weighted tabs share all of it instead
		// of shrinking to their text.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		tabLayout.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// The pager's adapter must also implement IconPagerAdapter; any other adapter fails this
		// cast.
		IconPagerAdapter icons = (IconPagerAdapter) adapter;
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(adapter.getPageTitle(i));
			tab.setCompoundDrawablesWithIntrinsicBounds(0, icons.getIconResId(i), 0, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 gives each tab an equal share; with four pages each gets a
			// quarter.
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// The page-change callback fires only on later changes, so the starting page is
		// highlighted here.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}
}

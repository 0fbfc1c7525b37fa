package com.v380.view;

/**
 * A pager adapter that also gives an icon for each page, for IconTabPageIndicator.
 */
public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}

package com.v380.comm;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the fragment activities: an initDate hook that subclasses mark with @AfterViews.
 */
public class BaseFragmentActivity extends FragmentActivity {

	public void initDate() {
	}
}

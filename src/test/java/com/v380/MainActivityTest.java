/*
 * Robolectric tests of MainActivity_ check that the bottom radio buttons, the two indicator tabs
 * and the view pager always select the same page. The add-device button shows only on page 0. A
 * back press during a device login hides the loading bar and leaves the activity open.
 */
package com.v380;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralnoto.GUARD_PTCAM.R;
import com.v380.db.DBHelpeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	@Test
	public void tabsRadioButtonsAndPagerStayInStep() {
		MainActivity a = Robolectric.buildActivity(MainActivity_.class).setup().get();
		ViewPager pager = a.findViewById(R.id.mViewPager);
		// The first child of mIndicator holds the tab views themselves.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.mIndicator)).getChildAt(0);
		View add = a.findViewById(R.id.insertDrvice);
		assertEquals(2, tabs.getChildCount());
		((RadioButton) a.findViewById(R.id.barCk2)).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.GONE, add.getVisibility());
		tabs.getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertTrue(((RadioButton) a.findViewById(R.id.barCk1)).isChecked());
		assertEquals(View.VISIBLE, add.getVisibility());
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void backClosesTheLoadingBarInsteadOfExiting() {
		new DBHelpeModel(RuntimeEnvironment.getApplication()).insertDevice(device("1001", "123456"));
		MainActivity a = Robolectric.buildActivity(MainActivity_.class).setup().get();
		GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		// Two grid children means the add tile plus the one saved device.
		waitFor(() -> grid.getChildCount() == 2);
		grid.getChildAt(1).findViewById(R.id.play).performClick();
		View bar = a.findViewById(R.id.progressbarll);
		// The play click marks the loading bar as showing with the tag "true".
		assertEquals("true", bar.getTag());
		// onKeyDown returns false, but the asserts below show that the bar closes and the activity
		// does not finish.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, bar.getVisibility());
		assertFalse(a.isFinishing());
	}
}

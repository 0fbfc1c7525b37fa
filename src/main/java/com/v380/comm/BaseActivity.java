package com.v380.comm;

import android.app.Activity;
import android.widget.Toast;

/**
 * Base of the plain activities: an initDate hook (subclasses mark their override with @AfterViews)
 * and a short toast.
 */
public class BaseActivity extends Activity {

	public void initDate() {
	}

	public void showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}

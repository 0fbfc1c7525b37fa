package com.v380.v380;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;

/**
 * Alarm messages of a device: titled with the device name, shows the device id. Fetching the
 * messages from the alarm server is not rebuilt.
 */
public class NVAlarmMsgListViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_alarm_msg);
		String name = getIntent().getStringExtra("name");
		setTitle(name);
		((TextView) findViewById(R.id.screen_title)).setText(name);
		((TextView) findViewById(R.id.screen_info)).setText(
				getString(R.string.screen_fmt_id, String.valueOf(getIntent().getIntExtra("device_id", 0))));
		findViewById(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

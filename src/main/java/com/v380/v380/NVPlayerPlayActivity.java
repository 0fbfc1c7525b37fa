package com.v380.v380;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.ralnoto.sdk.media.LoginHandle;

/**
 * Player screen: titled with the device name, shows the camera id and type from the login handle.
 * The video renderer is not rebuilt.
 */
public class NVPlayerPlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_player);
		String name = getIntent().getStringExtra("name");
		LoginHandle handle = getIntent().getParcelableExtra("device_param");
		setTitle(name);
		((TextView) findViewById(R.id.screen_title)).setText(name);
		((TextView) findViewById(R.id.screen_info)).setText(
				getString(R.string.screen_fmt_camera, handle.getnDeviceID(), handle.getCamType()));
		findViewById(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

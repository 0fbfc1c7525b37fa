/*
 * ALARM_SERVER is pointed at the freshly started server before the activity is built, so start-up
 * registration reaches it. The main looper is then idled twenty times, 100 ms apart, to let
 * background results post. After that the visible view tree is walked for text and the decor view
 * is drawn into a bitmap.
 */
package com.v380;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.v380.stub.AlarmServer;
import com.v380.v380.LocalDefines;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README, not a test: runs the launcher activity in Robolectric with the
 * stand-ins of stubs/ (cameras from -Dcamera.list, the alarm server on a free local port), prints
 * what the screen shows and leaves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, and url() reports the one chosen.
		AlarmServer server = AlarmServer.start(0);
		LocalDefines.ALARM_SERVER = server.url();
		NewMenuActivity2 activity = Robolectric.buildActivity(NewMenuActivity2.class).setup().get();
		for (int i = 0; i < 20; i++) {
			// Each sleep gives worker threads real time, since the main looper only runs when
			// idle() is called.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collect(root, text);
		System.out.println("Screen shows:" + text);
		System.out.println("Alarm server holds clients " + server.clients());
		// The bitmap takes the laid-out size of the decor view.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
		server.stop();
	}

	private static void collect(View view, StringBuilder text) {
		// An invisible view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only non-empty TextView text is kept, in depth-first child order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}

/*
 * Sets up what every app test needs: a fresh camera list file in a temporary folder, its path in
 * the camera.list system property, and an alarm server whose address goes into LocalDefines.
 * waitFor and settle repeatedly run the main looper, since the app does its work on background
 * threads and posts results back to it. startApp builds and starts the main activity, then lets
 * its first background work run out.
 */
package com.v380;

import android.os.Looper;

import com.v380.main.model.DeviceInfoVO;
import com.v380.stub.AlarmServer;
import com.v380.v380.LocalDefines;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the cameras of the stand-in in a temporary list, the alarm-server stand-in,
 * and waiting for the app's background work.
 */
public abstract class AppTestBase {
	/**
	 * JUnit gives each test a new folder and deletes it afterwards, so no test sees another's
	 * camera list.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected static AlarmServer server;
	protected File cameras;

	@Before
	public void standIns() throws IOException {
		cameras = tmp.newFile("cameras.txt");
		writeCameras("1001,123456,0,0", "1002,123456,1,1", "1003,,0,0");
		System.setProperty("camera.list", cameras.getPath());
		// The field is static, so the server starts once and all tests and test classes share it.
		if (server == null) {
			server = AlarmServer.start(0);
		}
		// Set again before each test, so a value left by an earlier test does not carry over.
		LocalDefines.ALARM_SERVER = server.url();
	}

	protected void writeCameras(String... lines) throws IOException {
		Files.write(cameras.toPath(), Arrays.asList(lines));
	}

	protected String cameraLine(String id) throws IOException {
		for (String line : Files.readAllLines(cameras.toPath())) {
			// Matching with the comma stops id 100 from finding the line of 1001.
			if (line.startsWith(id + ",")) {
				return line;
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds, failing after five seconds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Each round idles the looper, checks, then sleeps 20 ms; after 5000 ms the assertion
			// fails with "timed out".
			assertTrue("timed out", System.currentTimeMillis() < end);
			sleep(20);
		}
	}

	/** Lets background work that has no visible end run out. */
	protected static void settle() {
		// Ten rounds of idle plus 30 ms give about 300 ms, then a last idle delivers what the
		// threads posted.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(30);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Turned unchecked so the callers need not declare InterruptedException.
			throw new RuntimeException(e);
		}
	}

	protected static DeviceInfoVO device(String id, String pwd) {
		DeviceInfoVO vo = new DeviceInfoVO();
		vo.setDevID(id);
		vo.setDevpwd(pwd);
		return vo;
	}

	protected static NewMenuActivity2 startApp() {
		NewMenuActivity2 activity = Robolectric.buildActivity(NewMenuActivity2.class).setup().get();
		settle();
		return activity;
	}
}

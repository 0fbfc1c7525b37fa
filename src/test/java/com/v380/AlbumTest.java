/*
 * Drives the album tab with Robolectric on real files: each test writes files into the app's
 * folder on external storage, starts the app, opens the album and checks the grids against the
 * folder. The pictures grid and the videos grid are separately tested for listing, opening,
 * selection mode, select-all and deletion, and the photo browser for deleting the current photo
 * and handing the shorter list back. Deletion runs off the UI thread, so the tests poll the folder
 * and the grid instead of asserting at once.
 */
package com.v380;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;
import com.v380.main.model.PhotoListVO;
import com.v380.main.ui.AlbumFragment_;
import com.v380.main.ui.PhotoBrowseActivity_;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends AppTestBase {
	private NewMenuActivity2 app;
	private View album;
	private File dir;

	/** Puts the files in the album folder, starts the app and opens the album tab. */
	private void open(String... names) throws IOException {
		// The folder is external storage plus the app name, the place these tests write the
		// album's files.
		dir = new File(Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getString(R.string.app_name));
		dir.mkdirs();
		for (String name : names) {
			Files.write(new File(dir, name).toPath(), new byte[] {1, 2, 3});
		}
		// Without the storage permission the album would not be allowed to read the folder.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		app = startApp();
		((LinearLayout) app.findViewById(R.id.mIndicator)).getChildAt(2).performClick();
		settle();
		album = app.getSupportFragmentManager().findFragmentById(R.id.content).getView();
	}

	private GridView grid(int id) {
		return album.findViewById(id);
	}

	private View click(int id) {
		View view = album.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	private void tap(GridView grid, int i) {
		// Grid children appear only after layout on the main looper, so the tap waits for child i
		// to exist.
		waitFor(() -> grid.getChildCount() > i);
		grid.getChildAt(i).performClick();
		settle();
	}

	private static View marker(GridView grid, int i) {
		return grid.getChildAt(i).findViewById(R.id.selected);
	}

	private static boolean checked(GridView grid, int i) {
		// A tile counts as ticked only when its marker shows and uses the ticked picture; a
		// visible marker alone means selection mode.
		return grid.getChildCount() > i && marker(grid, i).getVisibility() == View.VISIBLE
				&& shadowOf(marker(grid, i).getBackground()).getCreatedFromResId() == R.drawable.delete_choose_2;
	}

	private Intent openPhoto(int i) {
		tap(grid(R.id.gridView), i);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(PhotoBrowseActivity_.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String title(PhotoBrowseActivity_ browser) {
		return ((TextView) browser.findViewById(R.id.head_title)).getText().toString();
	}

	@Test
	public void photosAreListedSelectedDeletedAndOpened() throws IOException {
		open("a.png", "b.png", "c.png");
		GridView grid = grid(R.id.gridView);
		assertEquals(3, grid.getAdapter().getCount());
		Intent intent = openPhoto(1);
		// The tapped position travels as "index", and the full list travels with it, so the
		// browser can show position 1 of all three.
		assertEquals(1, intent.getIntExtra("index", -1));
		assertEquals(new File(dir, "b.png").getPath(),
				((PhotoListVO) intent.getSerializableExtra("photoList")).getList().get(1).getUrl());
		// The same button that opens a photo's selection turns selection mode on and shows the
		// action bar.
		click(R.id.selected);
		assertEquals(View.VISIBLE, album.findViewById(R.id.selectBody).getVisibility());
		waitFor(() -> grid.getChildCount() == 3 && marker(grid, 2).getVisibility() == View.VISIBLE);
		tap(grid, 0);
		waitFor(() -> checked(grid, 0));
		assertFalse(checked(grid, 1));
		album.findViewById(R.id.delete).performClick();
		// Polls up to 250 times 20 ms, five seconds, for the file to leave the folder.
		for (int i = 0; i < 250 && new File(dir, "a.png").exists(); i++) {
			sleep(20);
		}
		sleep(100);
		// the file is gone, but the list the grid draws changes only on the UI thread
		assertEquals(3, grid.getAdapter().getCount());
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertFalse(new File(dir, "a.png").exists());
		assertTrue(new File(dir, "b.png").exists());
		click(R.id.selectAll);
		waitFor(() -> checked(grid, 0) && checked(grid, 1));
		click(R.id.delete);
		waitFor(() -> grid.getAdapter().getCount() == 0);
		// Select-all plus delete removes both remaining files, leaving the folder empty.
		assertEquals(0, dir.list().length);
	}

	@Test
	public void videosAreListedDeletedAndOpenedWithAViewer() throws IOException {
		open("a.png", "v1.mp4", "v2.mp4");
		// The second title switches to the videos grid, which lists only the two .mp4 files and
		// not the .png.
		click(R.id.title2);
		GridView videos = grid(R.id.videoView);
		assertEquals(View.VISIBLE, videos.getVisibility());
		waitFor(() -> videos.getChildCount() == 2);
		assertEquals("v2.mp4", ((TextView) videos.getChildAt(1).findViewById(R.id.videoTitle)).getText().toString());
		tap(videos, 1);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("video/mp4", intent.getType());
		// A video opens in an outside viewer through a file URI with its MIME type.
		assertEquals("file://" + new File(dir, "v2.mp4").getPath(), intent.getData().toString());
		click(R.id.selected);
		tap(videos, 0);
		click(R.id.delete);
		waitFor(() -> videos.getAdapter().getCount() == 1);
		assertFalse(new File(dir, "v1.mp4").exists());
		assertTrue(new File(dir, "v2.mp4").exists() && new File(dir, "a.png").exists());
	}

	@Test
	public void browserDeletesTheCurrentPhotoAndHandsBackTheShorterList() throws IOException {
		open("a.png", "b.png", "c.png");
		Intent intent = openPhoto(1);
		PhotoBrowseActivity_ browser = Robolectric.buildActivity(PhotoBrowseActivity_.class, intent).setup().get();
		// The title reads position plus one over the count, so index 1 of three reads 2/3.
		assertEquals("2/3", title(browser));
		browser.findViewById(R.id.delete).performClick();
		settle();
		// After deleting b.png the position stays at index 1, which now holds c.png, so the title
		// reads 2/2.
		assertEquals("2/2", title(browser));
		assertFalse(new File(dir, "b.png").exists());
		browser.findViewById(R.id.head_left).performClick();
		assertTrue(browser.isFinishing());
		assertEquals(1001, shadowOf(browser).getResultCode());
		// Hands the browser's result back to the app, whose grid then drops to two photos.
		shadowOf(app).receiveResult(intent, 1001, shadowOf(browser).getResultIntent());
		waitFor(() -> grid(R.id.gridView).getAdapter().getCount() == 2);
	}

	@Test
	public void selectionIsResetByUncheckingBackAndTabSwitch() throws IOException {
		open("a.png", "b.png", "c.png");
		GridView grid = grid(R.id.gridView);
		click(R.id.selected);
		// selectAll is a CheckBox, so its ticked state can be checked as well as the tiles.
		CheckBox all = (CheckBox) click(R.id.selectAll);
		assertTrue(all.isChecked());
		waitFor(() -> checked(grid, 0) && checked(grid, 2));
		tap(grid, 0);
		// Unticking one tile also unticks select-all.
		waitFor(() -> !checked(grid, 0));
		assertFalse(all.isChecked());
		click(R.id.selectAll);
		waitFor(() -> checked(grid, 0) && checked(grid, 2));
		// Back while in selection mode returns false and only leaves that mode, staying on the
		// album.
		assertFalse(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(app.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AlbumFragment_);
		assertEquals(View.GONE, album.findViewById(R.id.selectBody).getVisibility());
		waitFor(() -> marker(grid, 0).getVisibility() == View.GONE && !checked(grid, 2));
		click(R.id.selected);
		// Switching tabs also leaves selection mode.
		click(R.id.title2);
		assertEquals(View.GONE, album.findViewById(R.id.selectBody).getVisibility());
		click(R.id.selected);
		assertEquals(View.VISIBLE, album.findViewById(R.id.selectBody).getVisibility());
		click(R.id.title1);
		// Once selection mode is off, a tap opens the photo again instead of ticking it.
		openPhoto(0);
	}

	@Test
	public void deletingTheLastPhotoInTheBrowserShowsTheNewLast() throws IOException {
		open("p1.png", "p2.png", "p3.png", "p4.png", "p5.png");
		PhotoBrowseActivity_ browser = Robolectric.buildActivity(PhotoBrowseActivity_.class, openPhoto(4)).setup().get();
		assertEquals("5/5", title(browser));
		browser.findViewById(R.id.delete).performClick();
		settle();
		// Deleting the last of five moves to the new last, so the title reads 4/4, and the result
		// holds four.
		assertEquals("4/4", title(browser));
		assertFalse(new File(dir, "p5.png").exists());
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1001, shadowOf(browser).getResultCode());
		assertEquals(4, ((PhotoListVO) shadowOf(browser).getResultIntent().getSerializableExtra("photoList")).getList().size());
	}
}

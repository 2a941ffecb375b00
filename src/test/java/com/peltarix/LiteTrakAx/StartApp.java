/*
 * Launches MainActivity and TrakAx under Robolectric and reports what it sees on standard output
 * and as PNG files under target, without asserting anything. startMainActivity registers the media
 * provider first, lets seven seconds of main-looper time pass, then prints the view tree and saves
 * a snapshot. startTrakAx does the same without the wait. Every printed line starts with [start]
 * so it can be picked out of the test log.
 */
package com.peltarix.LiteTrakAx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.peltarix.LiteTrakAx.host.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the host's part of launching the app, the media store stand-in included
 * (mvn test -Dtest=StartApp). Not a test; surefire leaves it out of the plain run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void startMainActivity() throws Exception {
		// The provider is registered before the activity is built, so any media query made during
		// setup finds it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setClassName("com.peltarix.LiteTrakAx", MainActivity.class.getName());
		Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		System.out.println("[start] launched " + activity.getLocalClassName() + ", splash showing: "
			+ showing(ShadowDialog.getLatestDialog()));
		// Seven seconds is past the window in which StartTest expects the splash to close, so the
		// count printed next shows what is still up after it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		System.out.println("[start] after 7 s, dialogs showing: " + ShadowDialog.getShownDialogs().stream()
			.filter(Dialog::isShowing).count());
		printViews(activity.getWindow().getDecorView(), "");
		save(activity, "target/start-MainActivity.png");
	}

	@Test
	public void startTrakAx() throws Exception {
		Activity activity = Robolectric.buildActivity(TrakAx.class).setup().get();
		printViews(activity.getWindow().getDecorView(), "");
		save(activity, "target/start-TrakAx.png");
	}

	private static boolean showing(Dialog dialog) {
		// getLatestDialog returns null when no dialog has been created, and the null check keeps
		// the status line from throwing in that case.
		return dialog != null && dialog.isShowing();
	}

	private static void printViews(View view, String indent) {
		// Views without an id print no id part. getResourceEntryName gives the bare entry name,
		// without package or type.
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		System.out.println("[start] " + indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x"
			+ view.getHeight() + (view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : ""));
		// The walk goes depth first and adds two spaces of indent per level, so the output reads
		// as the view tree.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printViews(group.getChildAt(i), indent + "  ");
			}
		}
	}

	private static void save(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
		// height, which an unmeasured decor view would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory. The file is overwritten on each run, and
		// the write throws if the target directory is missing.
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] saved " + path);
	}
}

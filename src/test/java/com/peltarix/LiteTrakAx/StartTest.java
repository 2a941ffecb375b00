/*
 * Launches MainActivity as the launcher would and steps the main looper's clock to pin down when
 * the splash closes and drawing begins. Right after setup the splash shows, TrakAxInit and
 * InitTouchHandler have been called, and a SurfaceView is the first child of master_container.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenEngineSurface() {
		EngineCalls calls = new EngineCalls();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		assertTrue(calls.has("TrakAxInit()"));
		assertTrue(calls.has("InitTouchHandler(10)"));
		RelativeLayout root = activity.findViewById(R.id.master_container);
		assertTrue(root.getChildAt(0) instanceof SurfaceView);

		// The splash is expected to stay up through 5900 ms and to be gone by 6100 ms, so it
		// closes inside that 200 ms window. No frame may be drawn while it shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
		assertTrue(splash.isShowing());
		assertFalse(calls.has("NativeDrawFrame()"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(splash.isShowing());
		assertFalse(activity.splashDialogShown);
		// A further 100 ms is expected to bring the first NativeDrawFrame, with the container
		// still holding just its one child.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(calls.has("NativeDrawFrame()"));
		assertEquals(1, root.getChildCount());
	}
}

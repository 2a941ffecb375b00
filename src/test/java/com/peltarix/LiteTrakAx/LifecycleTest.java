/*
 * Takes one MainActivity through pause, resume, pause, stop and destroy with an
 * ActivityController. Along the way it checks surfaceReady, whether the alert shows, the exact
 * order of engine calls, and that the process is killed at the end.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** Pause, resume, stop and destroy reach the engine; resume re-shows the saved alert. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	@Test
	public void lifecycleReachesEngineAndResumeReshowsAlert() {
		ActivityController<MainActivity> controller = Phone.launch();
		MainActivity activity = controller.get();
		activity.showAlertDialog("Export", "Done", "OK", 0);
		// Idling for zero ms runs the main-looper work already due without moving the clock, so
		// anything showAlertDialog posted has run before alertDialog is read.
		Phone.idle(0);
		AlertDialog alert = activity.alertDialog;
		EngineCalls calls = new EngineCalls();
		controller.pause();
		assertFalse(activity.surfaceReady);
		// The alert is hidden by hand before resume, so the isShowing check afterwards passes only
		// if resume shows it again.
		alert.hide();
		controller.resume();
		assertTrue(alert.isShowing());
		assertTrue(activity.alertDialogShown);
		assertTrue(activity.surfaceReady);
		controller.pause().stop().destroy();
		// The expected list has NativeOnStop twice, once before and once after DeInitTouchHandler,
		// with TrakAxDeinit last. Any change to the stop or destroy order breaks this string.
		assertEquals("[NativeOnPause(), NativeOnResume(), NativeOnPause(), NativeOnStop(), DeInitTouchHandler(),"
			+ " NativeOnStop(), TrakAxDeinit()]", calls.lines().toString());
		assertFalse(alert.isShowing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}

package com.peltarix.LiteTrakAx;

import android.os.Handler;
import android.os.SystemClock;

/**
 * This frame render loop dispatches native draw calls
 */
final class FrameRenderLoop implements Runnable {

	/**
	 * MainActivity handle
	 */
	private final MainActivity activity;

	/**
	 * Handler instance
	 */
	private final Handler handler;

	/**
	 * Minimum delay between frames in ms
	 */
	private final int minDelay;

	/**
	 * Create a draw ~fps frame loop
	 * @param activity
	 * @param handler
	 */
	FrameRenderLoop(MainActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// Floor on the rescheduling delay, so a frame slower than frameIntervalMs still waits 4 ms
		// instead of 0 or a negative delay.
		this.minDelay = 4;
	}

	/**
	 * Execute the Native Draw call on a delay ms interval
	 */
	@Override
	public final void run() {
		long semiaccurateSleepOffsetMs = 0;
		long startTime = SystemClock.elapsedRealtime();

		// Drawing happens only under stateLock and only with no dialog or text entry in front. A
		// skipped frame still reschedules.
		synchronized (activity.stateLock) {
			if (activity.surfaceReady && activity.windowFocused && !activity.progressDialogShown && !activity.waitDialogShown 
					&& !activity.alertDialogShown && !activity.quitDialogShown && !activity.splashDialogShown && !activity.textEntryPending) {
				activity.theTrakAxBridge.NativeDrawFrame();
			}
		}
		// Once licenseFlagSet is true, the loop stops posting itself.
		if(!activity.licenseFlagSet) {
			// caveat: clock skew - this approach can catch up
			semiaccurateSleepOffsetMs = SystemClock.elapsedRealtime() - startTime;
			// Example: frameIntervalMs 16 and a 10 ms draw give a delay of 6. A 15 ms draw gives
			// 1, which is raised to 4.
			long delay = (activity.frameIntervalMs - semiaccurateSleepOffsetMs);
			if(delay < minDelay)
				delay = minDelay;
			handler.postDelayed(this, delay);
		}
	}
}

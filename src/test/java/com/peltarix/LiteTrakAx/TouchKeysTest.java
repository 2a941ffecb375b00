/*
 * Sends touch and key events through MainActivity's dispatch methods and checks, through the
 * recorded engine calls, how they are passed on. Raw pointer state arrives in ten-slot arrays,
 * long presses and double taps are detected from single-pointer events, and keys are reported by
 * code and direction.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touch and keys. */
@RunWith(RobolectricTestRunner.class)
public class TouchKeysTest {

	private static MotionEvent tap(long down, long at, int action, float x, float y) {
		// The single-pointer form of MotionEvent.obtain with meta state 0. down and at are the
		// down time and event time in uptime milliseconds.
		return MotionEvent.obtain(down, at, action, x, y, 0);
	}

	/** A move of n pointers, ids 0..n-1, pointer i at (i, 2i). */
	private static MotionEvent pointers(int n) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = i;
			at[i].y = 2 * i;
			// Every pointer gets pressure 0.5, which the assertion expects printed as 0.50.
			at[i].pressure = 0.5f;
		}
		long t = SystemClock.uptimeMillis();
		// After the pointer arrays come meta state 0, button state 0, precision 1 for x and y,
		// device 0, edge flags 0, source 0 and flags 0.
		return MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchGoesToEngineAsPointersLongPressAndDoubleTap() {
		MainActivity activity = Phone.start();
		EngineCalls calls = new EngineCalls();
		activity.dispatchTouchEvent(pointers(2));
		String update = calls.lines().get(0);
		// With two pointers the expected ids are 0 and 1 and the other eight slots hold -1. Each
		// live pointer's action is 2, MotionEvent.ACTION_MOVE, and x and y match pointers(2).
		assertTrue(update, update.startsWith("UpdateTouchHandler(10, 2, ids=[0,1,-1,-1,-1,-1,-1,-1,-1,-1] "));
		assertTrue(update, update.contains(" actions=[2,2,") && update.contains(" pressure=[0.50,0.50,")
			&& update.contains(" x=[0,1,") && update.contains(" y=[0,2,"));

		long t = SystemClock.uptimeMillis();
		// 10.7 and 20.2 are expected to reach the engine as 10 and 20, so coordinates are
		// truncated (rounding would give 11 for x).
		activity.dispatchTouchEvent(tap(t, t, MotionEvent.ACTION_DOWN, 10.7f, 20.2f));
		// 600 ms of looper time pass while the finger is down, which lets the long press fire
		// before the up arrives.
		Phone.idle(600);
		activity.dispatchTouchEvent(tap(t, t + 600, MotionEvent.ACTION_UP, 10.7f, 20.2f));
		assertTrue(calls.has("LongPressHandler(10, 20)"));

		// A second tap counts only 40..300 ms after the first one's up (GestureDetector's rule).
		t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(tap(t, t, MotionEvent.ACTION_DOWN, 30, 40));
		activity.dispatchTouchEvent(tap(t, t + 50, MotionEvent.ACTION_UP, 30, 40));
		// The second down comes 100 ms after the first up, inside the window. The double tap is
		// expected to report the first tap's point, 30,40, not 31,41.
		activity.dispatchTouchEvent(tap(t + 150, t + 150, MotionEvent.ACTION_DOWN, 31, 41));
		activity.dispatchTouchEvent(tap(t + 150, t + 200, MotionEvent.ACTION_UP, 31, 41));
		assertTrue(calls.has("DoubleClickHandler(30, 40)"));
	}

	@Test
	public void moreThanTenPointersSendTheFirstTen() {
		MainActivity activity = Phone.start();
		EngineCalls calls = new EngineCalls();
		// Eleven pointers give a count of 11 but ids for only the first ten, so the arrays stay at
		// ten slots.
		activity.dispatchTouchEvent(pointers(11));
		assertTrue(calls.lines().get(0).startsWith("UpdateTouchHandler(10, 11, ids=[0,1,2,3,4,5,6,7,8,9] "));
	}

	@Test
	public void backHidesAlertAndMenuGoesToEngineButVolumeDoesNot() {
		MainActivity activity = Phone.start();
		activity.showAlertDialog("Title", "Message", "OK", 0);
		Phone.idle(0);
		AlertDialog alert = activity.alertDialog;
		EngineCalls calls = new EngineCalls();
		// Back going down alone leaves the alert showing; it closes on the up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(alert.isShowing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(alert.isShowing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// Volume up returns false, so the key is left to the system, and it adds no engine call.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// The expected calls are ButtonPress with 4 (KEYCODE_BACK) on down and on up, with
		// BackButtonHandler between them, then 82 (KEYCODE_MENU) on down only.
		assertEquals("[ButtonPress(4, true), BackButtonHandler(), ButtonPress(4, false), ButtonPress(82, true)]",
			calls.lines().toString());
	}
}

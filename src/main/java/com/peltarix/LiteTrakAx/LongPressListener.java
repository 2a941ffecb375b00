package com.peltarix.LiteTrakAx;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * LongPressListener is used to dispatch a LongPressHandler to TrakAx when a LongPress is detected
 */
final class LongPressListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * MainActivity handle
	 */
	final MainActivity activity;

	/**
	 * Last detected LongPress Position 
	 */
	int lastX;
	int lastY;

	/**
	 * Construct from MainActivity
	 * @param activity
	 */
	LongPressListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Dispatch the native LongPressHandler
	 */
	@Override
	public final void onLongPress(MotionEvent e) {
		// Only the first pointer is used. Float coordinates are truncated toward zero.
		lastX = (int)e.getX(0);
		lastY = (int)e.getY(0);
		activity.theTrakAxBridge.LongPressHandler(lastX, lastY);
	}

}

package com.peltarix.LiteTrakAx;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * DoubleTapListener is used to dispatch DoubleClickHandler and cache SingleTapConfirmed events
 */
final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {

	/**
	 * MainActivity handle
	 */
	final MainActivity activity;

	/**
	 * Last tap position
	 */
	int lastX;
	int lastY;

	/**
	 * @param lActivity
	 */
	DoubleTapListener(MainActivity lActivity) {
		super();
		activity = lActivity;
	}

	/**
	 * Dispatch the native DoubleClickHandler!!!
	 */
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		// Stores the first pointer's truncated position, then calls the native handler.
		lastX = (int)e.getX(0);
		lastY = (int)e.getY(0);
		activity.theTrakAxBridge.DoubleClickHandler(lastX, lastY);
		// false leaves the event unconsumed for other listeners.
		return false;
	}

	/**
	 * Not handled
	 */
	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	/**
	 * Definitive SingleClick.
	 */
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// remember the coordinates where touch ended
		lastX = (int)e.getX(0);
		// A confirmed single tap only records its position. No native handler is called.
		lastY = (int)e.getY(0);
		return false;
	}

}

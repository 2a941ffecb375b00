/*
 * Thread that, when run, simply calls the Runnable it was given, with no extra handling.
 */
package com.peltarix.LiteTrakAx;

/**
 * Runnable thread.
 */
final class RunnableThread extends Thread {
	final Runnable target;

	/**
 	 * Constructor.
 	 */
	RunnableThread(final Runnable target) {
		this.target = target;
	}

	/**
	 * Run target.
 	 */
	@Override
	public final void run() {
		target.run();
	}
}

/*
 * Changes the wait dialog's text without showing or hiding it and without taking stateLock. A null
 * message becomes an empty string.
 */
package com.peltarix.LiteTrakAx;

final class UpdateMessageRunnable implements Runnable {
	final MainActivity activity;
	final String message;

	UpdateMessageRunnable(final MainActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (activity.waitDialog != null) {
			if (message == null) {
				activity.waitDialog.setMessage("");
			} else {
				activity.waitDialog.setMessage(message);
			}
		}
	}
}

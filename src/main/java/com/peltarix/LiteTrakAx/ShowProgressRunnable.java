/*
 * Shows the wait dialog with a new message, using an empty one for null, and sets waitDialogShown
 * under stateLock. Nothing happens if no wait dialog exists.
 */
package com.peltarix.LiteTrakAx;

final class ShowProgressRunnable implements Runnable {
	final MainActivity activity;
	final String message;

	ShowProgressRunnable(final MainActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (activity.waitDialog != null) {
			synchronized (activity.stateLock) {
				// A dialog already on screen is hidden first, so show() redisplays it with the new
				// text.
				if (activity.waitDialog.isShowing()) {
					activity.waitDialog.hide();
				}
				if (message == null) {
					activity.waitDialog.setMessage("");
				} else {
					activity.waitDialog.setMessage(message);
				}
				activity.waitDialog.show();
				activity.waitDialogShown = true;
			}
		}
	}
}

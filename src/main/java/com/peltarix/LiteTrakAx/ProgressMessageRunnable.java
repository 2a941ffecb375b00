/*
 * Sets the progress dialog's text when that dialog exists. A null message becomes an empty string,
 * so the previous text is cleared rather than kept.
 */
package com.peltarix.LiteTrakAx;

final class ProgressMessageRunnable implements Runnable {
	final MainActivity activity;
	final String message;

	ProgressMessageRunnable(final MainActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (activity.progressDialog != null) {
			if (message == null) {
				activity.progressDialog.setMessage("");
			} else {
				activity.progressDialog.setMessage(message);
			}
		}
	}
}

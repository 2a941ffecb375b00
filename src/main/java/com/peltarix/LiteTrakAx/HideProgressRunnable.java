/*
 * Hides the wait dialog, if one exists, and clears waitDialogShown under stateLock. The dialog
 * object is kept so ShowProgressRunnable can show it again.
 */
package com.peltarix.LiteTrakAx;

final class HideProgressRunnable implements Runnable {
	final MainActivity activity;

	HideProgressRunnable(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.waitDialog != null) {
			synchronized (activity.stateLock) {
				activity.waitDialog.hide();
				activity.waitDialogShown = false;
			}
		}
	}
}

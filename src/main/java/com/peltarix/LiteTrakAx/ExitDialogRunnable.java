/*
 * Builds the exit confirmation dialog from string resources. The positive button goes to
 * ExitClickListener, and the negative button has no listener, so it only closes the dialog.
 * Building, showing and the onExitDialogShown callback all run while holding the activity's
 * stateLock.
 */
package com.peltarix.LiteTrakAx;

import android.app.AlertDialog;

final class ExitDialogRunnable implements Runnable {
	final MainActivity activity;

	ExitDialogRunnable(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		synchronized (activity.stateLock) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.exit_title));
			builder.setMessage(activity.getString(R.string.exit_message));
			builder.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
			builder.setPositiveButton(activity.getString(R.string.exit_ok),
				new ExitClickListener(this));
			builder.setNegativeButton(activity.getString(R.string.exit_cancel), null);
			builder.show();
			activity.onExitDialogShown();
		}
	}
}

/*
 * Pushes primary and, optionally, secondary progress values into the activity's progress dialog,
 * if it exists.
 */
package com.peltarix.LiteTrakAx;

final class ProgressRunnable implements Runnable {
	final MainActivity activity;
	final int progress;
	final int secondaryProgress;

	ProgressRunnable(final MainActivity activity, int progress, int secondaryProgress) {
		this.activity = activity;
		this.progress = progress;
		this.secondaryProgress = secondaryProgress;
	}

	@Override
	public final void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.setProgress(progress);
			// -1 means no secondary value. For example, (40, -1) sets progress to 40 and leaves
			// the secondary bar unchanged.
			if (secondaryProgress != -1) {
				activity.progressDialog.setSecondaryProgress(secondaryProgress);
			}
		}
	}
}

package com.peltarix.LiteTrakAx;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * DialogCancelListener is used to handle progress dialog cancel clicks. It hands over the scheduled close action to a Java (UI) thread handler
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {

	/**
	 * MainActivity
	 */
	final MainActivity activity;

	/**
	 * UI thread handler
	 */
	private final Handler handler;

	/**
	 * Constructor
	 * @param activity
	 * @param handler
	 */
	DialogCancelListener(MainActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Implement the DialogInterface.OnClickListener protocol. 
	 * @param dialog
	 * @param which
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// critical section
		synchronized(activity.stateLock) {
			// The hide and the flag clear happen together under stateLock, so the render loop
			// never sees one without the other. Drawing resumes on the next frame.
			activity.progressDialog.hide();
			activity.progressDialogShown = false;
		}
		// The native cancel is posted instead of called inline, so it runs after this click
		// callback has returned.
		handler.postDelayed(new DialogDismissRunnable(this), 0);
	}

}

/*
 * Carries a message and two progress values fixed at construction. When posted to a handler, it
 * applies them to the activity's progress dialog under stateLock, shows the dialog and sets
 * progressDialogShown, which makes FrameRenderLoop skip native draws while the dialog is up.
 */
package com.peltarix.LiteTrakAx;

/**
 * ProgressUpdateRunnable is used to hand off scheduled actions to a UI thread Handler
 */
final class ProgressUpdateRunnable implements Runnable {

	final MainActivity activity;
	final String message;
	final int progress;
	final int secondaryProgress;

	ProgressUpdateRunnable(MainActivity activity, String message, int progress, int secondaryProgress) {
		this.activity = activity;
		this.message = message;
		this.progress = progress;
		this.secondaryProgress = secondaryProgress;
	}

    @Override
    public final void  run() {
		if(activity.progressDialog != null) {
			synchronized(activity.stateLock) {
		   		// A null message blanks the dialog text rather than leaving the previous message
		   		// visible.
		   		if(message != null) {
		    		activity.progressDialog.setMessage(message); 
		    		activity.progressDialog.show(); 
		    	}
		    	else {
		    		activity.progressDialog.setMessage(""); 
		    		activity.progressDialog.show(); 
		    	}

		    	activity.progressDialog.setProgress(progress);
		    	activity.progressDialog.setSecondaryProgress(secondaryProgress);
		    	activity.progressDialog.show(); 
		    	activity.progressDialogShown = true;
			}
	    }
    }
};

package com.peltarix.LiteTrakAx;

/**
 * DialogDismissRunnable is used to hand off scheduled actions to a Java thread handler
 */
final class DialogDismissRunnable implements Runnable {

	private final DialogCancelListener owner;

    DialogDismissRunnable(DialogCancelListener owner) {
    	this.owner = owner;
    }

    @Override
    public final void run() {
		// Runs on the handler's thread and reaches the bridge through the owning listener's
		// activity.
		owner.activity.theTrakAxBridge.NativeAndroidOsDialogCancel();
    }

}

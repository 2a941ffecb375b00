/*
 * Main button of AlertDialogRunnable's alerts. It notifies the native bridge of the cancel, then,
 * under stateLock, hides and dismisses the current alert and clears alertDialog and
 * alertDialogShown.
 */
package com.peltarix.LiteTrakAx;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final AlertDialogRunnable parent;

	CancelClickListener(final AlertDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.theTrakAxBridge.NativeAndroidOsDialogCancel();
		if (parent.activity.alertDialog != null) {
			synchronized (parent.activity.stateLock) {
				parent.activity.alertDialog.hide();
				parent.activity.alertDialog.dismiss();
				parent.activity.alertDialog = null;
				parent.activity.alertDialogShown = false;
			}
		}
	}
}

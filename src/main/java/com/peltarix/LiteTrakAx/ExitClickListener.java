/*
 * Exit dialog confirm action. It notifies the activity, signals normal termination to the native
 * bridge, requests finalization, then finishes the activity, in that order.
 */
package com.peltarix.LiteTrakAx;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final ExitDialogRunnable parent;

	ExitClickListener(final ExitDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		parent.activity.onExitConfirmed();
		parent.activity.theTrakAxBridge.NativeTerminatingNormally();
		Runtime.getRuntime().runFinalization();
		parent.activity.finish();
	}
}

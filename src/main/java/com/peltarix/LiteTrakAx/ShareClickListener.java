/*
 * Share button action for alerts that carry a file path. The path taken from the message is passed
 * unchanged to SystemUtilities.JNIgenericShare.
 */
package com.peltarix.LiteTrakAx;

import android.content.DialogInterface;

final class ShareClickListener implements DialogInterface.OnClickListener {
	final AlertDialogRunnable parent;
	final String path;

	ShareClickListener(final AlertDialogRunnable parent, String path) {
		this.parent = parent;
		this.path = path;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SystemUtilities.JNIgenericShare(path);
	}
}

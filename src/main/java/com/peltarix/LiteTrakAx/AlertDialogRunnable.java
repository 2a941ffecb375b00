/*
 * Builds and shows one alert dialog for the activity, first dismissing any dialog still held in
 * its alertDialog field. If the message contains the pathInAlert resource text, the rest of the
 * message is taken as a file path, and Open and Share buttons are added that pass it to
 * OpenMediaClickListener and ShareClickListener. The main button goes to CancelClickListener.
 * Changes to alertDialog and alertDialogShown are made under the activity's stateLock, the same
 * lock that listener takes when it clears them.
 */
package com.peltarix.LiteTrakAx;

import android.app.AlertDialog;

/**
 * Alert dialog runnable.
 */
final class AlertDialogRunnable implements Runnable {
	final MainActivity activity;
	final String message;
	final String title;
	final String buttonText;
	final int iconType;

	/**
	 * Constructor.
	 */
	AlertDialogRunnable(final MainActivity activity, String message, String title,
		String buttonText, int iconType) {
		this.activity = activity;
		this.message = message;
		this.title = title;
		this.buttonText = buttonText;
		this.iconType = iconType;
	}

	/**
	 * Runnable action.
	 */
	@Override
	public final void run() {
		// The old dialog is dismissed and the flags are cleared before a new one is built, so the
		// activity never references two alerts at once.
		if (activity.alertDialog != null) {
			synchronized (activity.stateLock) {
				activity.alertDialog.dismiss();
				activity.alertDialog = null;
				activity.alertDialogShown = false;
			}
		}
		boolean showSharingButtons = false;
		String path = "";
		if (message.contains(activity.getString(R.string.pathInAlert))) {
			showSharingButtons = true;
			// The path is cut at the prefix's length from the start of the message, so the prefix
			// is expected at position zero. For example, a 10-character prefix leaves everything
			// from index 10 on, trimmed.
			path = message.substring(activity.getString(R.string.pathInAlert).length()).trim();
		}

		activity.alertDialog = new AlertDialog.Builder(
			MainActivity.staticHandle).create();
		activity.alertDialog.setTitle(title);
		activity.alertDialog.setMessage(message);
		activity.alertDialog.setButton(buttonText, new CancelClickListener(this));

		if (showSharingButtons) {
			activity.alertDialog.setButton2(activity.getString(R.string.open),
				new OpenMediaClickListener(this, path));
			activity.alertDialog.setButton3(activity.getString(R.string.share),
				new ShareClickListener(this, path));
		}

		// Any icon type not matched below falls back to the info icon.
		switch (iconType) {
			case	TrakAxGlobals.DIALOG_IMAGE_WARNING:
				activity.alertDialog.setIcon(android.R.drawable.stat_sys_warning);
				break;
			case	TrakAxGlobals.DIALOG_IMAGE_SHARE:
				activity.alertDialog.setIcon(android.R.drawable.ic_menu_share);
				break;
			case	TrakAxGlobals.DIALOG_IMAGE_MAIL:
				activity.alertDialog.setIcon(android.R.drawable.sym_action_email);
				break;
			case	TrakAxGlobals.DIALOG_IMAGE_MAIL_SENT:
				activity.alertDialog.setIcon(android.R.drawable.ic_menu_send);
				break;
			case	TrakAxGlobals.DIALOG_IMAGE_DISK:
				activity.alertDialog.setIcon(android.R.drawable.ic_menu_save);
				break;
			case	TrakAxGlobals.DIALOG_IMAGE_DISK_FULL:
				activity.alertDialog.setIcon(android.R.drawable.ic_popup_disk_full);
				break;
			default:
				activity.alertDialog.setIcon(android.R.drawable.ic_menu_info_details);
		}

		synchronized (activity.stateLock) {
			activity.alertDialog.show();
			activity.alertDialogShown = true;
		}
	}
}

/*
 * Handles license check results through the callbacks a, b and c, and each one closes the wait
 * dialog through MainActivity.z_dismissWaitDialog. a passes reason 256 on to
 * MainActivity.z_onLicenceAllowed. b and c store a user-facing reason in
 * MainActivity.m_strLicenceResponseReason, and only b goes on to show a non-cancelable quit dialog
 * whose button finishes the activity through FailDialogClickListener. The activity field is used
 * without a null check, so it must be set before any callback arrives.
 */
package com.peltarix.LiteTrakAx;

import android.app.AlertDialog;
import android.util.Log;

import com.ixsavo.client.callback.core.l;

/**
 * LicenseCallback defines the content and action of the "Invalid License Dialog" and handles the license check results.
 */
final class LicenseCallback implements l {

	/**
	 * MainActivity handle
	 */
	MainActivity activity;

	/**
	 * Builds the message from m_strLicenceResponseReason, so that string must already be set, as b
	 * does. show and z_restoreDialogs run under stateLock, the same lock FrameRenderLoop holds
	 * while drawing.
	 */
	public final void showFailDialog( ) {
		MainActivity.BASE64_PUBLIC_KEY = "";
		Log.e( TrakAxGlobals.LOG_TAG, "[MainActivity]" + TrakAxGlobals.FAIL + " [showFailDialog] Response: "+MainActivity.m_strLicenceResponseReason);
		activity.quitDialog = new AlertDialog.Builder(MainActivity.staticHandle).create();				
		activity.quitDialog.setCancelable(false);
		activity.quitDialog.setTitle(R.string.app_name);
		activity.quitDialog.setMessage(MainActivity.m_strLicenceResponseReason);											
		activity.quitDialog.setButton(activity.getString(R.string.dialog_button_continue), new FailDialogClickListener(this));
		synchronized(activity.stateLock) {
			activity.quitDialog.show();
			activity.z_restoreDialogs();
		}
	}

	@Override
	public final void a( int iAllowReason ) {
		// Only reason 256 is acted on; any other value falls through to closing the wait dialog.
		switch(iAllowReason) {
		case 256:
				MainActivity.z_onLicenceAllowed();
			break;

		}
		MainActivity.z_dismissWaitDialog();
		if( activity.isFinishing() ) {
			return;
		}
	}

	@Override
	public final void b( int iDontAllowReason ) {
		Log.e( TrakAxGlobals.LOG_TAG, "[MainActivity]" + TrakAxGlobals.FAIL + " [TrakAxLicenseCheckerCallback::dontAllow]");
		MainActivity.BASE64_PUBLIC_KEY = "";

		// 291 and 561 get their own messages; every other reason gets the unknown-licence text.
		switch(iDontAllowReason) {
		case 291	: MainActivity.m_strLicenceResponseReason = activity.getString(R.string.status_retry_text);			break;
		case 561	: MainActivity.m_strLicenceResponseReason = activity.getString(R.string.status_notlicensed_text);			break;
		default		: MainActivity.m_strLicenceResponseReason = activity.getString(R.string.status_licence_unknown_text);	break;
		}
		MainActivity.z_dismissWaitDialog();
		// The fail dialog is skipped if the activity is already finishing or
		// MainActivity.m_bApplicaitonLicenced is already true.
		if ( !activity.isFinishing() && !MainActivity.m_bApplicaitonLicenced  ) {
			showFailDialog();
		}
	}

	@Override
	public final void c( int iApplicationErrorReason ) {
		MainActivity.z_dismissWaitDialog();
		MainActivity.BASE64_PUBLIC_KEY = "";

		// Codes 1, 2, 3, 5 and 6 map to their status strings; 4 and any other value get the
		// generic error text. Here the reason is only logged, and no dialog is built.
		switch(iApplicationErrorReason) {
		case 1		: MainActivity.m_strLicenceResponseReason = activity.getString(R.string.status_invalid_package_text);		break;
		case 2		: MainActivity.m_strLicenceResponseReason = activity.getString(R.string.status_non_matching_uid_text);	break;
		case 3		: MainActivity.m_strLicenceResponseReason = activity.getString(R.string.status_not_market_managed_text);	break;
		case 5		: MainActivity.m_strLicenceResponseReason = activity.getString(R.string.status_invalid_public_key_text);	break;
		case 6		: MainActivity.m_strLicenceResponseReason = activity.getString(R.string.status_missing_permission_text);		break;
		default		: MainActivity.m_strLicenceResponseReason = activity.getString(R.string.status_other_error);				break;
		}
        Log.e( TrakAxGlobals.LOG_TAG, "[MainActivity]" + TrakAxGlobals.FAIL + " [TrakAxLicenseCheckerCallback::dontAllow] applicationError: "+MainActivity.m_strLicenceResponseReason+" ("+iApplicationErrorReason+")" );
		if ( !activity.isFinishing() ) {
		}
	}
}

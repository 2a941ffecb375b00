package com.peltarix.LiteTrakAx;

import android.content.DialogInterface;
import android.util.Log;

/**
 * FailDialogClickListener is used to dismiss the quitDialog when the fail option is clicked
 */
final class FailDialogClickListener implements DialogInterface.OnClickListener{
    
	private final LicenseCallback owner;
	
	FailDialogClickListener(LicenseCallback owner) {
		this.owner = owner;
	}
	
	/**
	 * Dismiss the quit dialog and finish the activity
	 * @param dialog
	 * @param which
	 */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
		// The first click sets quitDialog to null, so later clicks do nothing.
		if(owner.activity.quitDialog != null  ){
			owner.activity.quitDialog.hide();
			owner.activity.quitDialog.dismiss();
			owner.activity.quitDialog=null;	
			Log.e( TrakAxGlobals.LOG_TAG, "[MainActivity]" + TrakAxGlobals.FAIL + " [m_autenticationDialog] Confirmed: FINISHING");
			// Finishes MainActivity.staticHandle, not owner.activity.
			MainActivity.staticHandle.finish();
		}
    }
}

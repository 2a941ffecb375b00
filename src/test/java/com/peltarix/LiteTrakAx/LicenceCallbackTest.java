/*
 * Checks how LicenseCallback changes MainActivity's static licence flags and its dialogs under
 * Robolectric. A shared helper builds an activity that already shows the wait dialog and wires it
 * to a new callback. Each test then calls one callback method and drains the main looper before
 * asserting, because the dialog changes are expected only after queued work has run.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenceCallbackTest {

	/**
	 * Builds and sets up a MainActivity, shows the wait dialog and idles the main looper so the
	 * dialog is really showing. The assertTrue proves it starts visible, so the later isShowing
	 * checks mean something. The callback's activity field is set by hand.
	 */
	private static LicenseCallback callbackWithWaitDialog() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.showWaitDialog("Checking");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.waitDialog.isShowing());
		LicenseCallback callback = new LicenseCallback();
		callback.activity = activity;
		return callback;
	}

	@Test
	public void allowMarksLicensedAndHidesWaitDialog() {
		LicenseCallback callback = callbackWithWaitDialog();
		// The flags are static and are reset here, so the assertTrue checks below depend only on
		// this call and the idle that follows it.
		MainActivity.m_bApplicaitonLicenced = false;
		MainActivity.m_bLicenceCallbackCompleted = false;
		callback.a(256);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MainActivity.m_bApplicaitonLicenced);
		assertTrue(MainActivity.m_bLicenceCallbackCompleted);
		assertFalse(callback.activity.waitDialog.isShowing());
		assertFalse(callback.activity.waitDialogShown);
	}

	@Test
	public void refusalShowsFailDialogAndHidesWaitDialog() {
		LicenseCallback callback = callbackWithWaitDialog();
		MainActivity.m_bApplicaitonLicenced = false;
		callback.b(561);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MainActivity.m_bApplicaitonLicenced);
		assertFalse(callback.activity.waitDialog.isShowing());
		// getLatestAlertDialog returns the most recently created alert. The test expects it to be
		// the refusal dialog, not the wait dialog, and to carry the not-licensed string resource
		// as its message.
		AlertDialog fail = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(fail.isShowing());
		assertTrue(callback.activity.quitDialogShown);
		assertEquals(callback.activity.getString(R.string.status_notlicensed_text), shadowOf(fail).getMessage().toString());
	}
}

/*
 * Checks MainActivity's alert, progress, wait and quit dialogs: their text, icons and buttons, and
 * what each button does. The activity comes from Phone.start(), and every dialog call and click is
 * followed by Phone.idle before the dialogs are inspected. Clicks that reach the engine are
 * checked in the call log, through an EngineCalls created just before the click so earlier calls
 * are ignored. Progress and wait dialogs are read back through MainActivity's progressDialog and
 * waitDialog fields and their shown flags.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The alert, progress, wait and quit dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private static String button(AlertDialog dialog, int which) {
		View button = dialog.getButton(which);
		// Buttons a dialog does not use are hidden, so null means the button is absent.
		return button.getVisibility() == View.VISIBLE ? ((android.widget.Button) button).getText().toString() : null;
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		Phone.idle(0);
	}

	@Test
	public void alertShowsIconAndButtonsOpensSharesAndOkTellsEngine() {
		Phone.mediaStore();
		String path = "/sdcard/Movies/mix.mp4";
		// The returned row URI is what the Share button is expected to send for this path.
		Uri row = Phone.addRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
		MainActivity activity = Phone.start();
		// The path after "Saved to: " enables the Open and Share buttons; the last argument
		// chooses the icon, here the warning one.
		activity.showAlertDialog("Export", "Saved to: " + path, "OK", 33554433);
		Phone.idle(0);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Export", shadowOf(alert).getTitle());
		assertEquals("Saved to: " + path, shadowOf(alert).getMessage());
		assertEquals(android.R.drawable.stat_sys_warning, shadowOf(alert).getIconId());
		assertEquals("OK", button(alert, DialogInterface.BUTTON_POSITIVE));
		assertEquals(activity.getString(R.string.open), button(alert, DialogInterface.BUTTON_NEGATIVE));
		assertEquals(activity.getString(R.string.share), button(alert, DialogInterface.BUTTON_NEUTRAL));

		click(alert, DialogInterface.BUTTON_NEGATIVE);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.parse("file://" + path), viewer.getData());
		assertEquals("video/*", viewer.getType());

		click(alert, DialogInterface.BUTTON_NEUTRAL);
		// Share starts an activity whose ShareUri extra is the media store row for the path, not
		// the file URI.
		assertEquals(row, shadowOf(activity).getNextStartedActivity().getParcelableExtra("ShareUri"));

		EngineCalls calls = new EngineCalls();
		click(alert, DialogInterface.BUTTON_POSITIVE);
		assertTrue(calls.has("NativeAndroidOsDialogCancel()"));
		// OK tells the engine the dialog ended and clears both the activity's alert reference and
		// its shown flag.
		assertNull(activity.alertDialog);
		assertFalse(activity.alertDialogShown);
	}

	@Test
	public void alertWithoutPathHasOneButtonAndUnknownIconIsInfo() {
		MainActivity activity = Phone.start();
		// A message with no "Saved to: " path gets only the positive button, and an icon code the
		// activity does not map gets the info icon.
		activity.showAlertDialog("Note", "Nothing saved", "Close", 7);
		Phone.idle(0);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(android.R.drawable.ic_menu_info_details, shadowOf(alert).getIconId());
		assertEquals("Close", button(alert, DialogInterface.BUTTON_POSITIVE));
		assertNull(button(alert, DialogInterface.BUTTON_NEGATIVE));
		assertNull(button(alert, DialogInterface.BUTTON_NEUTRAL));
	}

	@Test
	public void openPicksAudioViewerAndIgnoresOtherFiles() {
		MainActivity activity = Phone.start();
		activity.showAlertDialog("Export", "Saved to: /sdcard/a.m4a", "OK", 0);
		Phone.idle(0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("audio/*", shadowOf(activity).getNextStartedActivity().getType());
		activity.showAlertDialog("Export", "Saved to: /sdcard/a.mix", "OK", 0);
		Phone.idle(0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void progressShowsUpdatesHidesAndCancelTellsEngine() {
		MainActivity activity = Phone.start();
		// The numbers set primary and secondary progress, 10 and 20 here.
		activity.showProgressBar("Exporting", 10, 20);
		Phone.idle(0);
		ProgressDialog progress = activity.progressDialog;
		assertTrue(progress.isShowing());
		assertTrue(activity.progressDialogShown);
		assertEquals("Exporting", shadowOf(progress).getMessage());
		assertEquals(10, progress.getProgress());
		assertEquals(20, progress.getSecondaryProgress());
		activity.updateProgressBarPercent(50, 60);
		activity.updateProgressBarMessage("Muxing");
		Phone.idle(0);
		assertEquals(50, progress.getProgress());
		assertEquals(60, progress.getSecondaryProgress());
		assertEquals("Muxing", shadowOf(progress).getMessage());
		activity.hideProgressBar();
		Phone.idle(0);
		assertFalse(progress.isShowing());
		assertFalse(activity.progressDialogShown);

		// Shown again: the checks below still use the dialog object from before, so the activity
		// reuses one ProgressDialog.
		activity.showProgressBar("Exporting", 0, 0);
		Phone.idle(0);
		EngineCalls calls = new EngineCalls();
		assertEquals(activity.getString(R.string.str_cancel), button(progress, DialogInterface.BUTTON_NEUTRAL));
		// Cancel hides the dialog, clears the shown flag and tells the engine, the same engine
		// call as the alert's OK.
		click(progress, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(progress.isShowing());
		assertFalse(activity.progressDialogShown);
		assertTrue(calls.has("NativeAndroidOsDialogCancel()"));
	}

	@Test
	public void progressNullMessagesClearTextAndMinusOneKeepsSecondary() {
		MainActivity activity = Phone.start();
		// A null message shows as empty text.
		activity.showProgressBar(null, 10, 20);
		Phone.idle(0);
		assertEquals("", shadowOf(activity.progressDialog).getMessage());
		activity.updateProgressBarMessage("Muxing");
		activity.updateProgressBarMessage(null);
		// A secondary value of -1 leaves the secondary progress at its last value, 20, while the
		// primary moves to 30.
		activity.updateProgressBarPercent(30, -1);
		Phone.idle(0);
		assertEquals("", shadowOf(activity.progressDialog).getMessage());
		assertEquals(30, activity.progressDialog.getProgress());
		assertEquals(20, activity.progressDialog.getSecondaryProgress());
	}

	@Test
	public void waitDialogShowsUpdatesAndHides() {
		MainActivity activity = Phone.start();
		// The wait dialog is a second ProgressDialog, held in waitDialog with its own shown flag.
		activity.showWaitDialog("Loading");
		Phone.idle(0);
		ProgressDialog wait = activity.waitDialog;
		assertTrue(wait.isShowing());
		assertTrue(activity.waitDialogShown);
		assertEquals("Loading", shadowOf(wait).getMessage());
		activity.updateWaitDialogMessage("Still loading");
		Phone.idle(0);
		assertEquals("Still loading", shadowOf(wait).getMessage());
		activity.hideWaitDialog();
		Phone.idle(0);
		assertFalse(wait.isShowing());
		assertFalse(activity.waitDialogShown);
	}

	@Test
	public void waitDialogNullMessagesClearText() {
		MainActivity activity = Phone.start();
		activity.showWaitDialog(null);
		Phone.idle(0);
		assertEquals("", shadowOf(activity.waitDialog).getMessage());
		activity.updateWaitDialogMessage("Loading");
		activity.updateWaitDialogMessage(null);
		Phone.idle(0);
		assertEquals("", shadowOf(activity.waitDialog).getMessage());
	}

	@Test
	public void quitOkEndsEngineAndFinishes() {
		MainActivity activity = Phone.start();
		activity.showQuitConfirmationDialog();
		Phone.idle(0);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.exit_title), shadowOf(quit).getTitle());
		assertEquals(activity.getString(R.string.exit_message), shadowOf(quit).getMessage());
		assertEquals(android.R.drawable.ic_menu_close_clear_cancel, shadowOf(quit).getIconId());
		assertEquals(activity.getString(R.string.exit_ok), button(quit, DialogInterface.BUTTON_POSITIVE));
		assertEquals(activity.getString(R.string.exit_cancel), button(quit, DialogInterface.BUTTON_NEGATIVE));
		EngineCalls calls = new EngineCalls();
		// OK clears surfaceReady, tells the engine it is ending normally and finishes the
		// activity.
		click(quit, DialogInterface.BUTTON_POSITIVE);
		assertFalse(activity.surfaceReady);
		assertTrue(calls.has("NativeTerminatingNormally()"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitCancelKeepsRunning() {
		MainActivity activity = Phone.start();
		activity.showQuitConfirmationDialog();
		Phone.idle(0);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		EngineCalls calls = new EngineCalls();
		click(quit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(quit.isShowing());
		assertFalse(activity.isFinishing());
		// After idling 6100 the log holds a draw call but no termination, so the engine keeps
		// running after Cancel.
		Phone.idle(6100);
		assertFalse(calls.has("NativeTerminatingNormally()"));
		assertTrue(calls.has("NativeDrawFrame()"));
	}
}

/*
 * Follows a text-entry round trip. MainActivity.startKeyboardActivity builds the request, the test
 * builds EditTextActivity from it and works the field, and the entry screen's result code and
 * intent are fed back into MainActivity. MainActivity is then expected to report NativeTextResult
 * to the engine and clear textEntryPending. The activity and request fields carry state from open
 * to returnResult, so open must run first in each test.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Text entry through EditTextActivity. */
@RunWith(RobolectricTestRunner.class)
public class TextEntryTest {

	/**
	 * Set by open and read by returnResult. JUnit makes a new instance for each test, so these
	 * never carry across tests.
	 */
	private MainActivity activity;
	private Intent request;

	/**
	 * Starts a fresh MainActivity on every call, asks it for the entry screen, and builds that
	 * screen from the recorded request, because Robolectric does not launch it by itself.
	 */
	private EditTextActivity open(String existing, boolean multiLine, boolean spaces, boolean slashes, short[] colour) {
		activity = Phone.start();
		activity.startKeyboardActivity("File name", existing, multiLine, spaces, slashes, colour);
		request = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditTextActivity.class.getName(), request.getComponent().getClassName());
		return Robolectric.buildActivity(EditTextActivity.class, request).setup().get();
	}

	private void returnResult(EditTextActivity entry) {
		assertTrue(entry.isFinishing());
		// Passes the entry screen's own result code and data back to MainActivity as the framework
		// would, so the test covers the whole path and not only the entry screen.
		shadowOf(activity).receiveResult(request, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
	}

	private static void enter(EditText field) {
		// Both halves of an Enter press are sent, as a hardware key would send them.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void doneReturnsTextWithUnderscoresToEngine() {
		// The expected background argb(255, 255, 0, 44) shows 300 arriving as its low byte (300 &
		// 0xFF = 44) and the colour ending at full alpha.
		EditTextActivity entry = open("my mix/1", false, false, false, new short[] { 255, 0, 300, -1 });
		assertTrue(activity.textEntryPending);
		assertEquals("File name", ((TextView) entry.findViewById(R.id.descriptionTextField)).getText().toString());
		assertEquals(Color.argb(255, 255, 0, 44),
			((ColorDrawable) entry.findViewById(R.id.textEntryActivity).getBackground()).getColor());
		EditText field = entry.findViewById(R.id.editTextField);
		// With spaces and slashes not allowed, both are turned into underscores in the prefilled
		// text and in text typed later. Enter adds no newline in single-line mode.
		assertEquals("my_mix_1", field.getText().toString());
		field.append(" a/b");
		enter(field);
		assertEquals("my_mix_1_a_b", field.getText().toString());
		EngineCalls calls = new EngineCalls();
		entry.findViewById(R.id.donebutton).performClick();
		returnResult(entry);
		assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
		assertTrue(calls.has("NativeTextResult(true, my_mix_1_a_b)"));
		assertFalse(activity.textEntryPending);
	}

	@Test
	public void allowedSpacesSlashesAndEnterStayAndEmptyFieldReturnsEmpty() {
		// With multi-line, spaces and slashes all allowed and no colour, the text stays exactly as
		// given.
		EditTextActivity entry = open("a b/c", true, true, true, null);
		EditText field = entry.findViewById(R.id.editTextField);
		assertEquals("a b/c", field.getText().toString());
		// The cursor is moved to the end first, so the newline lands after c.
		field.setSelection(field.length());
		enter(field);
		assertEquals("a b/c\n", field.getText().toString());
		field.setText("");
		EngineCalls calls = new EngineCalls();
		entry.findViewById(R.id.donebutton).performClick();
		returnResult(entry);
		// An emptied field still reports true, with empty text.
		assertTrue(calls.has("NativeTextResult(true, )"));
	}

	@Test
	public void rotationKeepsTheNewEntryScreen() {
		open("kept", false, false, false, null);
		ActivityController<EditTextActivity> entry = Robolectric.buildActivity(EditTextActivity.class, request).setup();
		EditTextActivity before = entry.get();
		// recreate destroys the screen and builds a new one from the same intent. staticHandle is
		// expected to point at the new instance afterwards.
		entry.recreate();
		// On a phone the recreated screen keeps the destroyed one's activity record, so finishing
		// the destroyed one would close it.
		assertFalse(before.isFinishing());
		assertSame(entry.get(), EditTextActivity.staticHandle);
	}

	@Test
	public void backOrNoDataReturnsCancelWithEmptyText() {
		EditTextActivity entry = open("kept", false, false, false, null);
		EngineCalls calls = new EngineCalls();
		// Back is expected to give RESULT_CANCELED, which reaches the engine as false with empty
		// text.
		entry.onBackPressed();
		returnResult(entry);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(entry).getResultCode());
		assertEquals("[NativeTextResult(false, )]", calls.lines().toString());
		calls = new EngineCalls();
		activity.startKeyboardActivity("File name", "kept", false, false, false, null);
		// A cancel with null data, answering MainActivity's own request directly, gives the same
		// report, so missing data is not expected to throw.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("[NativeTextResult(false, )]", calls.lines().toString());
	}
}

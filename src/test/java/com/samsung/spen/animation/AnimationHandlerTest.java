/*
 * Drives AnimationHandler with empty messages on the main looper and reads the AnimationManager's
 * task counters, then checks that the manager's null listeners answer false.
 */
package com.samsung.spen.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationHandlerTest {

	@Test
	public void handlerRunsTasksUntilOneFailsThenSkips() {
		AnimationManager player = new AnimationManager(2);
		AnimationHandler handler = new AnimationHandler(player);
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessage(1);
		// Robolectric's main looper runs queued messages only when idled, so the asserts see the
		// state after all three.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.taskDone);
		assertEquals(2, player.maxTaskNum);

		// The third task fails: the run stops with taskNum pinned to maxTaskNum, later messages are skipped.
		player.maxTaskNum = 5;
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.taskDone);
		assertEquals(5, player.taskNum);
		assertEquals(5, player.maxTaskNum);

		// The player's null listeners take everything and report false.
		assertFalse(new NullPenListener(player).onTouchEvent(0, 1, 2, 1, 0, 0, 0));
		assertFalse(new NullSettingsListener(player).setPenSetting(1, 2, 3));
		NullStatusListener status = new NullStatusListener(player);
		// || stops at the first true, so this one assert holds only while each of the three calls
		// returns false.
		assertFalse(status.undo() || status.isUndoable() || status.setZoom(2));
	}
}

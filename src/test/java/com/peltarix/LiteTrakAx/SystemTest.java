/*
 * Checks MainActivity's free-memory and frame-rate helpers against values set through the shadow
 * ActivityManager, and checks that TrakAx's only button reads its label again when clicked.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Free RAM, frame rate and TrakAx's button. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {

	@Test
	public void freeRamIsAvailableMemoryInKbAndFrameRateIsClamped() {
		MainActivity activity = Phone.start();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 48*1024*1024+1000 = 50332648 bytes, and dividing by 1024 gives 49152.98. The expected
		// 49152 shows that the KB value is truncated, not rounded.
		memory.availMem = 48L * 1024 * 1024 + 1000;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals(48 * 1024, activity.getFreeRamKb());
		// Expected intervals: 25 gives 1000/25 = 40 ms, and 0 gives 1000 ms, the same as a rate of
		// 1. 240 gives 16 ms rather than 1000/240 = 4, so the interval is expected never to drop
		// below 16 ms.
		activity.setFrameRate(25);
		assertEquals(40, activity.frameIntervalMs);
		activity.setFrameRate(0);
		assertEquals(1000, activity.frameIntervalMs);
		activity.setFrameRate(240);
		assertEquals(16, activity.frameIntervalMs);
	}

	@Test
	public void trakAxButtonShowsAndRereadsNativeLabel() {
		TrakAx activity = Robolectric.buildActivity(TrakAx.class).setup().get();
		Button button = (Button) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("TrakAx", button.getText().toString());
		// The text is blanked first, so the click check passes only if the click sets the label
		// again.
		button.setText("");
		button.performClick();
		assertEquals("TrakAx", button.getText().toString());
	}
}

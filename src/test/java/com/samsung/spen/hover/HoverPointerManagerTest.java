/*
 * Checks how HoverPointerManager picks a hover icon from its tool type, the canvas mode given by
 * PenSettingsInfo and the stroke info, and pushes it to the static fields of HoverSpenDevice.
 * Recorder proxies play the setting provider, pen state and hover target; the hover listeners the
 * manager hands to the target are then called directly with made-up events.
 */
package com.samsung.spen.hover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.Recorder;
import com.samsung.spen.canvas.HoverTarget;
import com.samsung.spen.engine.pen.PenSettingsInfo;
import com.samsung.spen.info.PenStrokeInfo;
import com.samsung.spen.platform.pointer.reflect.HoverSpenDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HoverPointerManagerTest {

	/**
	 * A hover MotionEvent at (10, 10); the button state is set afterwards, since obtain takes
	 * none.
	 */
	static MotionEvent hover(int action, int buttonState) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10, 0);
		event.setButtonState(buttonState);
		return event;
	}

	@Test
	public void iconByToolTypeAndCanvasModeIsAppliedAndRemovedOnTheDevice() {
		Context context = RuntimeEnvironment.getApplication();
		HoverPointerManager manager = new HoverPointerManager(context);
		// answer replaces the value, so getCanvasMode gives 0 here and the new mode after each
		// later answer.
		Recorder pen = new Recorder().answer("getCanvasMode", 0);
		Recorder target = new Recorder();
		PenStrokeInfo stroke = new PenStrokeInfo();
		stroke.width = 10;
		stroke.color = 0xFFFF0000;
		// The stroke provider gives width 10 and opaque red, the colour checked on the pen icon.
		HoverSettingApi info = new Recorder().answer("getSettingViewStrokeInfo", stroke).as(HoverSettingApi.class);
		manager.initialize(info, pen.as(PenSettingsInfo.class), target.as(HoverTarget.class));

		// Tool type 2, canvas mode 0: the circle icon goes to the device as its custom icon.
		manager.toolType = 2;
		manager.updateIcon(true);
		assertNotNull(manager.hoverDrawable);
		assertSame(manager.hoverDrawable, HoverSpenDevice.customIcon);
		// The manager keeps the device's custom icon id as its current id.
		assertEquals(HoverSpenDevice.customIconId, manager.currentIconId);
		// Mode 10: the pen icon, drawn in the pen's color.
		pen.answer("getCanvasMode", 10);
		manager.updateIcon(true);
		assertSame(manager.hoverDrawable, HoverSpenDevice.customIcon);
		// The centre pixel (50, 50) of the pen icon is the stroke's red.
		assertEquals(0xFFFF0000, HoverPointerRendererTest.bitmapOf(manager.hoverDrawable).getPixel(50, 50));

		// Hover exit removes the custom icon, hover enter applies it again; so does the event listener.
		manager.updateHoverListener();
		// The last onSetOnHoverListener call carries the listeners; each one gets the same exit
		// then enter sequence.
		Object[] listeners = target.last("onSetOnHoverListener");
		View view = new View(context);
		for (Object listener : listeners) {
			((View.OnHoverListener) listener).onHover(view, hover(MotionEvent.ACTION_HOVER_EXIT, 0));
			assertNull(HoverSpenDevice.customIcon);
			assertEquals(1, HoverSpenDevice.iconType);
			((View.OnHoverListener) listener).onHover(view, hover(MotionEvent.ACTION_HOVER_ENTER, 0));
			assertSame(manager.hoverDrawable, HoverSpenDevice.customIcon);
		}
		// Releasing button 2 applies the icon again.
		HoverEventListener events = (HoverEventListener) listeners[1];
		events.onHover(view, hover(MotionEvent.ACTION_HOVER_EXIT, MotionEvent.BUTTON_SECONDARY));
		assertEquals(MotionEvent.BUTTON_SECONDARY, events.hoverState);
		// A move with no button after one with BUTTON_SECONDARY counts as the release.
		events.onHover(view, hover(MotionEvent.ACTION_HOVER_MOVE, 0));
		assertSame(manager.hoverDrawable, HoverSpenDevice.customIcon);

		// The system hover icon wins over the canvas mode: platform icon type 5.
		pen.answer("usesSystemHoverIcon", true);
		manager.updateIcon(true);
		assertNull(manager.hoverDrawable);
		assertEquals(5, HoverSpenDevice.iconType);
	}

	@Test
	public void toolTypeZeroWithoutIconsClearsTheListenerAndOtherTypesApplyNothing() {
		Context context = RuntimeEnvironment.getApplication();
		HoverPointerManager manager = new HoverPointerManager(context);
		Recorder target = new Recorder();
		// No setting info provider; the pen Recorder answers 0 for the canvas mode.
		manager.initialize(null, new Recorder().as(PenSettingsInfo.class), target.as(HoverTarget.class));
		manager.updateHoverListener();
		// With no icon built yet, the target gets null as its hover listener.
		assertTrue(target.has("onSetOnHoverListener[null]"));

		// Without an info provider the pen mode keeps the old drawable; tool type 0 builds no icon.
		manager.toolType = 2;
		manager.updateIcon(false);
		Object circle = manager.hoverDrawable;
		// Re-initialising replaces the pen state; the drawable must still be the same object
		// afterwards.
		manager.initialize(null, new Recorder().answer("getCanvasMode", 11).as(PenSettingsInfo.class), target.as(HoverTarget.class));
		manager.updateIcon(false);
		assertSame(circle, manager.hoverDrawable);
		manager.toolType = 0;
		manager.hoverDrawable = null;
		// Tool type 0 builds nothing even when asked, so the cleared drawable stays null.
		manager.updateIcon(true);
		assertNull(manager.hoverDrawable);
	}
}

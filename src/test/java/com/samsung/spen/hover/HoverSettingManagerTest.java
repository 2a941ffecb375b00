/*
 * Checks HoverSettingManager as a go-between: setting-view calls reach a HoverTarget only for
 * types 1 to 4, listeners from the app are wrapped before the target gets them, and hover icon
 * settings end up on HoverSpenDevice. A Recorder proxy plays the target with fixed answers, and
 * the listeners it receives are fetched with last and called directly to act as the canvas.
 */
package com.samsung.spen.hover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.samsung.Recorder;
import com.samsung.spen.canvas.HoverTarget;
import com.samsung.spen.engine.pen.PenSettingsInfo;
import com.samsung.spen.info.PenStrokeInfo;
import com.samsung.spen.platform.pointer.reflect.HoverSpenDevice;
import com.samsung.spensdk.listener.ButtonListener;
import com.samsung.spensdk.listener.PenEraserListener;
import com.samsung.spensdk.listener.TextListener;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HoverSettingManagerTest {

	@Test
	public void settingViewCallsReachTheTargetOnlyForValidTypes() {
		Context context = RuntimeEnvironment.getApplication();
		HoverSettingManager settings = new HoverSettingManager(context, true);
		// Before a target is set, the null target answers.
		assertFalse(settings.showSettingView(1, true));
		assertEquals(0, settings.getSettingViewSizeOption(1));
		assertNull(settings.getSettingViewTextInfo());

		PenStrokeInfo stroke = new PenStrokeInfo();
		// Each target method named here returns the set value; the others give false, 0 or null.
		Recorder target = new Recorder().answer("onShowSettingView", true).answer("onGetSettingViewSizeOption", 3)
				.answer("onGetSettingViewStrokeInfo", stroke).answer("onCloseSettingView", true);
		settings.setSettingViewCallback(target.as(HoverTarget.class));
		assertTrue(settings.showSettingView(2, true));
		// Type 4 is the top of the valid range and is passed on.
		assertEquals(3, settings.getSettingViewSizeOption(4));
		assertSame(stroke, settings.getSettingViewStrokeInfo());
		assertTrue(settings.closeSettingView());
		settings.setTextBoxDefaultSize(30, 40);
		assertTrue(target.has("onSetTextBoxDefaultSize[30, 40]"));
		// Types outside 1..4 never reach the target.
		assertFalse(settings.showSettingView(5, true));
		// An invalid type gives -1 here, unlike the 0 of the null target above.
		assertEquals(-1, settings.getSettingViewSizeOption(0));
		assertFalse(settings.setSettingViewSizeOption(5, 1));
		assertFalse(target.has("onShowSettingView[5, true]"));

		FrameLayout canvas = new FrameLayout(context);
		// The target makes no setting view here, so nothing goes into the canvas.
		assertTrue(settings.initialize(canvas, null, new HashMap(), null));
		assertEquals(0, canvas.getChildCount());
		// The setting view goes into the canvas once, with size option 0 in normal mode.
		LinearLayout view = new LinearLayout(context);
		assertTrue(settings.initialize(canvas, view, new HashMap(), null));
		// attachSettingView adds the view given to initialize as the canvas's only child.
		assertTrue(settings.attachSettingView());
		assertEquals(1, canvas.getChildCount());
		assertTrue(target.has("onSetSettingViewSizeOption[2, 0]"));
		assertSame(view, target.last("onSetSettingView")[0]);
	}

	@Test
	public void wrappedListenersAndIconSettingsReachTheHoverIcon() {
		Context context = RuntimeEnvironment.getApplication();
		HoverSettingManager settings = new HoverSettingManager(context, true);
		PenStrokeInfo stroke = new PenStrokeInfo();
		stroke.width = 10;
		Recorder target = new Recorder().answer("onGetSettingViewStrokeInfo", stroke);
		settings.setSettingViewCallback(target.as(HoverTarget.class));
		// Canvas mode 10 selects the pen icon, drawn in the stroke's colour.
		settings.setPenStateListener(new Recorder().answer("getCanvasMode", 10).as(PenSettingsInfo.class));
		settings.setHoverPointerType(2);

		// The pen listener is wrapped: the app's listener hears the change, the pen icon follows.
		Recorder app = new Recorder();
		settings.setPenEraserListener(app.as(PenEraserListener.class));
		// The icon is checked for this colour below, so the stroke the target returns must already
		// hold it.
		stroke.color = 0xFF00FF00;
		((PenEraserListener) target.last("onSetOnSCanvasLayoutPenEraserSettingListener")[0]).onPenColorChanged(0xFF00FF00);
		assertTrue(app.has("onPenColorChanged[" + 0xFF00FF00 + "]"));
		// The wrapper forwards to the app's listener and redraws the pen icon, whose centre pixel
		// is now green.
		assertEquals(0xFF00FF00, HoverPointerRendererTest.bitmapOf(settings.hoverManager.hoverDrawable).getPixel(50, 50));
		settings.setTextListener(null);
		// A null text listener reaches the target as null.
		assertTrue(target.has("onSetOnSCanvasLayoutTextSettingListener[null]"));
		settings.setTextListener(app.as(TextListener.class));
		((TextListener) target.last("onSetOnSCanvasLayoutTextSettingListener")[0]).onTextStyleChanged(1);
		assertTrue(app.has("onTextStyleChanged[1]"));

		// The button listener hears the touches the target passes on.
		Recorder buttons = new Recorder().answer("onHoverStart", true);
		settings.setButtonListener(buttons.as(ButtonListener.class));
		View.OnTouchListener touch = (View.OnTouchListener) target.last("onSetOnTouchListener")[0];
		assertTrue(touch.onTouch(null, MotionEvent.obtain(0, 0, 0, 1, 1, 0)));
		assertFalse(touch.onTouch(null, MotionEvent.obtain(0, 0, 1024, 1, 1, 0)));
		assertTrue(buttons.has("onHoverEnd[]"));
		// Hovering with the side button held (action 2560) presses it; the next plain hover releases it.
		touch.onTouch(null, MotionEvent.obtain(0, 0, 2560, 1, 1, 0));
		assertTrue(buttons.has("onHoverButtonDown[]"));
		touch.onTouch(null, MotionEvent.obtain(0, 0, 1024, 1, 1, 0));
		assertTrue(buttons.has("onHoverButtonUp[]"));

		// Tool type 1: the icon type, then a drawable, reach the device on hover enter.
		settings.setHoverPointerType(1);
		// Icon type 3 is accepted; 10 is refused below.
		assertTrue(settings.setHoverIconType(3));
		// Fetched after the change, as the latest listener the target received.
		View.OnHoverListener hover = (View.OnHoverListener) target.last("onSetOnHoverListener")[0];
		hover.onHover(new View(context), HoverPointerManagerTest.hover(MotionEvent.ACTION_HOVER_ENTER, 0));
		assertEquals(3, HoverSpenDevice.iconType);
		assertFalse(settings.setHoverIconType(10));
		ColorDrawable icon = new ColorDrawable(0xFF0000FF);
		// The listener is fetched again after this, since the next hover must use the latest one
		// set on the target.
		assertTrue(settings.setHoverIconDrawable(icon));
		hover = (View.OnHoverListener) target.last("onSetOnHoverListener")[0];
		hover.onHover(new View(context), HoverPointerManagerTest.hover(MotionEvent.ACTION_HOVER_ENTER, 0));
		// The device holds the very drawable passed in.
		assertSame(icon, HoverSpenDevice.customIcon);
	}
}

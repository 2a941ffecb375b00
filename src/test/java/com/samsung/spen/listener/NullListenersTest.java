/*
 * Checks that null listener objects answer calls with false, null or nothing, including
 * package-private ones from other packages that are built by reflection with the owner their
 * package uses.
 */
package com.samsung.spen.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.samsung.spen.canvas.CanvasEventListener;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NullListenersTest {

	// The package-private null listeners of other packages, made as their owners make them.
	static Object make(String name, Object owner) throws Exception {
		// Takes the first declared constructor, so each named class must have one constructor that
		// accepts the owner; setAccessible lets the call work from outside its package.
		Constructor<?> constructor = Class.forName(name).getDeclaredConstructors()[0];
		constructor.setAccessible(true);
		return constructor.newInstance(owner);
	}

	@Test
	public void nullListenersGiveTheirDefaults() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		NullCanvasListener canvas = new NullCanvasListener(new ListenerHolder());
		// || stops at the first true, so this one assert holds only while both calls return false.
		assertFalse(canvas.onDrawSAMMStrokePoint(0, 1, 2, 1, 0, 0, 0) || canvas.onSetSCanvasSize(10, 10));
		assertNull(canvas.onDrawCanvasBackground(bitmap, bitmap, bitmap));
		assertNull(canvas.onGetSCanvasBitmapData());
		NullSettingsListener settings = new NullSettingsListener(new ListenerHolder());
		assertEquals(0, settings.N() + settings.O());
		assertNull(settings.M());

		com.samsung.spen.a.d.a owner = new com.samsung.spen.a.d.a();
		CanvasEventListener sdkCanvas = (CanvasEventListener) make("com.samsung.spen.a.d.e", owner);
		assertFalse(sdkCanvas.onSetCanvasBitmap(bitmap, true));
		assertNull(sdkCanvas.onSelectSObject(1, 2));
		assertNull(((com.samsung.samm.lib.c) make("com.samsung.spen.a.d.c", owner)).a(bitmap, 2, 2));
		((com.samsung.spensdk.a.e) make("com.samsung.spen.a.d.d", owner)).a(true);
		assertNull(((com.samsung.samm.lib.f) make("com.samsung.samm.lib.e", new com.samsung.samm.lib.d())).a(false));
	}
}

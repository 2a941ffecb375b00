/*
 * Checks the bitmaps HoverPointerRenderer draws for hover icons by sampling single pixels, where
 * alpha above zero counts as drawn. The circle icon is 100 pixels wide and the pen icons are
 * sampled around (50, 50); the bundled picker, filling and text icons are sampled at (12, 12).
 */
package com.samsung.spen.hover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.samsung.spen.info.FillingInfo;
import com.samsung.spen.info.PenStrokeInfo;
import com.samsung.spen.info.TextInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HoverPointerRendererTest {

	/**
	 * Expects a BitmapDrawable; any other drawable throws ClassCastException.
	 */
	static Bitmap bitmapOf(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap();
	}

	static boolean drawn(Bitmap bitmap, int x, int y) {
		return Color.alpha(bitmap.getPixel(x, y)) > 0;
	}

	@Test
	public void circleAndPenIconsHavePixels() {
		HoverPointerRenderer renderer = new HoverPointerRenderer(RuntimeEnvironment.getApplication());
		Bitmap circle = bitmapOf(renderer.createCircleDrawable(false));
		assertEquals(100, circle.getWidth());
		assertTrue(drawn(circle, 75, 50));
		// A ring: drawn 25 pixels right of centre, empty at the centre.
		assertFalse(drawn(circle, 50, 50));
		// Asked with true, the circle icon gives null.
		assertNull(renderer.createCircleDrawable(true));

		// Through the canvas renderer: the stroke's dot in the pen color.
		PenStrokeInfo pen = new PenStrokeInfo();
		pen.penType = 1;
		// A width of 20.7 makes a dot about 10 pixels in radius, so a point 20 pixels below the
		// centre stays clear.
		pen.width = 20.7f;
		pen.color = 0xFF0000FF;
		Bitmap stroke = bitmapOf(renderer.createPenDrawable(pen, false));
		assertEquals(0xFF0000FF, stroke.getPixel(50, 50));
		assertFalse(drawn(stroke, 50, 70));
		// Type 4: an outlined circle of the width as diameter.
		pen.penType = 4;
		Bitmap outline = bitmapOf(renderer.createPenDrawable(pen, false));
		// x = 60 is 10 pixels from the centre, on the outline for a diameter of 20.7; the centre
		// stays hollow.
		assertTrue(drawn(outline, 60, 50));
		assertFalse(drawn(outline, 50, 50));
		assertNull(renderer.createPenDrawable(null, false));
		// The width is clamped to 72 for the renderer.
		pen.penType = 1;
		pen.width = 200;
		// Width 200 is clamped to 72, a radius of 36: x = 85 (35 from centre) is inside, x = 88
		// (38) outside.
		Bitmap wide = bitmapOf(renderer.createPenDrawable(pen, true));
		assertTrue(drawn(wide, 85, 50));
		assertFalse(drawn(wide, 88, 50));
	}

	@Test
	public void bundledIconsAreRecolouredWhereTheyAreWhite() {
		HoverPointerRenderer renderer = new HoverPointerRenderer(RuntimeEnvironment.getApplication());
		Bitmap picker = bitmapOf(renderer.createRecoloredDrawable(0xFF00FF00, false));
		// (12, 12) is a white area of the icon and takes the colour; (12, 3) stays black; the
		// corner stays transparent.
		assertEquals(0xFF00FF00, picker.getPixel(12, 12));
		assertEquals(0xFF000000, picker.getPixel(12, 3));
		assertEquals(Color.TRANSPARENT, picker.getPixel(0, 0));
		FillingInfo filling = new FillingInfo();
		filling.color = 0xFFFF0000;
		assertEquals(0xFFFF0000, bitmapOf(renderer.createFillingDrawable(filling, false)).getPixel(12, 12));
		assertEquals(0xFFFFFFFF, bitmapOf(renderer.createPickerDrawable(false)).getPixel(12, 12));
		assertEquals(0xFF000000, bitmapOf(renderer.createTextDrawable(new TextInfo(), false)).getPixel(12, 12));
		// No canvas-pointer form of these, and no icon without its info.
		assertNull(renderer.createFillingDrawable(filling, true));
		assertNull(renderer.createTextDrawable(null, false));
		assertNull(renderer.createRecoloredDrawable(0xFF00FF00, true));
	}
}

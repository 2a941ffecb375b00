/*
 * Exercises the static JNI calls that create, measure with, render with and delete text painters
 * by integer handle. Handles come from a counter, so two new painters get consecutive numbers, and
 * deleting all painters starts the numbering again from 0. Unknown handles, null text and text too
 * large for a bitmap all return zero-filled arrays instead of throwing.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's text painters. */
@RunWith(RobolectricTestRunner.class)
public class CanvasDrawingTest {

	/**
	 * Runs before each test so every test starts from a newly constructed CanvasDrawing.
	 */
	@Before
	public void createdAsMainActivityDoes() {
		new CanvasDrawing();
	}

	@Test
	public void twoPaintersMeasureRenderAndAreDeletedByHandle() {
		int plain = CanvasDrawing.JNInewJavaPainter(24, false, false, false, true);
		int italic = CanvasDrawing.JNInewJavaPainter(24, true, true, true, true);
		assertEquals(plain + 1, italic);

		// Indexes 1 to 6 of "[Hello]" are "Hello" without the brackets; the result is {width,
		// height}.
		int[] word = CanvasDrawing.JNIgetTextExtentRect(plain, "[Hello]", 1, 6);
		int[] spaced = CanvasDrawing.JNIgetTextExtentRect(plain, "Hello ", 0, 6);
		assertTrue(word[0] > 30 && word[1] > 12 && word[1] < 40);
		assertTrue(spaced[0] > word[0]);
		assertEquals(word[1], spaced[1]);

		// The result is {pixel count, width, height} followed by one ARGB int per pixel, so an
		// empty image is {0, 0, 0}.
		int[] image = CanvasDrawing.JNIrenderTextWithJavaPainter(italic, "Hello");
		assertEquals(image[1] * image[2], image[0]);
		assertEquals(image[0] + 3, image.length);
		assertTrue(image[1] > word[0]);
		int inked = 0;
		for (int i = 3; i < image.length; i++) {
			// The top byte of an ARGB pixel is its alpha; a nonzero alpha means the glyphs covered
			// that pixel.
			if ((image[i] >>> 24) != 0) inked++;
		}
		assertTrue(inked > 20 && inked < image[0]);

		assertTrue(CanvasDrawing.JNIdeleteJavaPainter(plain));
		assertFalse(CanvasDrawing.JNIdeleteJavaPainter(plain));
		// Deleting one painter leaves the other rendering the same image.
		assertEquals(image[0], CanvasDrawing.JNIrenderTextWithJavaPainter(italic, "Hello")[0]);
		CanvasDrawing.JNIdeleteAllJavaPainters();
		assertArrayEquals(new int[] {0, 0, 0}, CanvasDrawing.JNIrenderTextWithJavaPainter(italic, "Hello"));
		assertEquals(0, CanvasDrawing.JNInewJavaPainter(12, false, false, false, false));
	}

	@Test
	public void invalidOrUnknownHandlesAndNullTextGiveEmptyResults() {
		int painter = CanvasDrawing.JNInewJavaPainter(24, false, false, false, true);
		for (int handle : new int[] {TrakAxGlobals.PAINTER_INVALID_HANDLE, painter + 1}) {
			assertFalse(CanvasDrawing.JNIdeleteJavaPainter(handle));
			assertArrayEquals(new int[] {0, 0}, CanvasDrawing.JNIgetTextExtentRect(handle, "abc", 0, 3));
			assertArrayEquals(new int[] {0, 0, 0}, CanvasDrawing.JNIrenderTextWithJavaPainter(handle, "abc"));
		}
		assertArrayEquals(new int[] {0, 0}, CanvasDrawing.JNIgetTextExtentRect(painter, null, 0, 3));
		assertArrayEquals(new int[] {0, 0, 0}, CanvasDrawing.JNIrenderTextWithJavaPainter(painter, null));
		// Text too large for a bitmap gives the empty image, and the next call still gets through.
		int huge = CanvasDrawing.JNInewJavaPainter(100000, false, false, false, true);
		assertArrayEquals(new int[] {0, 0, 0}, CanvasDrawing.JNIrenderTextWithJavaPainter(huge, "Hello world"));
		assertTrue(CanvasDrawing.JNIrenderTextWithJavaPainter(painter, "abc")[0] > 0);
	}
}

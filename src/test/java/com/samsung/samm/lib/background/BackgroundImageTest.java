/*
 * Exercises BackgroundImage against files in a temporary folder. It covers saving a bitmap as a
 * PNG or in a raw width, height and pixels form, filtering that file in place, switching to a
 * plain colour, and copying image data between a document stream and its own file. Each test reads
 * the files back to check size, header and pixels.
 */
package com.samsung.samm.lib.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundImageTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * An opaque red ARGB_8888 bitmap, the input for the saves.
	 */
	static Bitmap red(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFFFF0000);
		return bitmap;
	}

	/**
	 * Asserts the pixel is grey (red equals green) and returns that level.
	 */
	static int grey(int pixel) {
		assertEquals(Color.red(pixel), Color.green(pixel));
		return Color.red(pixel);
	}

	@Test
	public void bitmapIsSavedScaledThenFiltered() throws Exception {
		String base = folder.getRoot() + "/bg";
		BackgroundImage image = new BackgroundImage(base, true);
		// A 200x100 bitmap saved into a 100x100 box keeps its 2:1 shape, so the file holds 100x50.
		assertTrue(image.saveBitmap(red(200, 100), 100, 100));
		assertEquals(base + ".png", image.getFilePath());
		assertEquals(new File(base + ".png").length(), image.getFileSize());
		assertTrue(image.applyFilter(1, 100));
		Bitmap saved = BitmapFactory.decodeFile(base + ".png");
		assertEquals(100, saved.getWidth());
		assertEquals(50, saved.getHeight());
		// 76 matches 0.299 × 255 = 76.2, the luminance weight of red, so filter 1 at strength 100
		// turns red fully grey.
		assertEquals(76, grey(saved.getPixel(10, 10)));

		// A color background: no file, no size, nothing to filter.
		image.setColor(0x80FF4020);
		// 0x80FF4020 splits as alpha 0x80 = 128, red 0xFF, green 0x40, blue 0x20.
		assertEquals(128, image.alpha);
		assertEquals(0x40, image.green);
		assertNull(image.getFilePath());
		assertEquals(0, image.getFileSize());
		assertFalse(image.applyFilter(1, 100));
	}

	@Test
	public void rawFormIsSavedAndFilteredInPlace() throws Exception {
		String base = folder.getRoot() + "/raw";
		BackgroundImage image = new BackgroundImage(base, false);
		assertTrue(image.saveBitmap(red(3, 2), 100, 100));
		assertEquals(0, image.getFileSize());
		assertTrue(image.applyFilter(1, 50));
		try (RandomAccessFile in = new RandomAccessFile(base + ".png", "r")) {
			// Raw layout: a width int, a height int, then width × height × 4 bytes (3 × 2 × 4 =
			// 24) and nothing after.
			assertEquals(3, in.readInt());
			assertEquals(2, in.readInt());
			byte[] pixels = new byte[24];
			in.readFully(pixels);
			assertEquals(-1, in.read());
			Bitmap filtered = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
			filtered.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
			// Red moved half way to its luminance.
			assertEquals(Color.rgb(166, 38, 38), filtered.getPixel(2, 1));
		}
		// A header promising more pixels than the file holds is refused.
		try (RandomAccessFile out = new RandomAccessFile(base + ".png", "rw")) {
			// Overwrites the width with 300, so the header asks for 300 × 2 × 4 = 2400 bytes while
			// only 24 follow.
			out.writeInt(300);
		}
		assertFalse(image.applyFilter(1, 50));
		new File(base + ".png").delete();
		assertFalse(image.applyFilter(1, 50));
		// The folder none does not exist, so the save fails and no path is kept.
		BackgroundImage lost = new BackgroundImage(folder.getRoot() + "/none/raw", false);
		assertFalse(lost.saveBitmap(red(3, 2), 100, 100));
		assertNull(lost.getFilePath());
	}

	@Test
	public void imageDataIsReadFromAndWrittenToTheStream() throws Exception {
		byte[] payload = {1, 2, 3, 4, 5};
		File stream = folder.newFile("doc");
		Files.write(stream.toPath(), new byte[] {9, 1, 2, 3, 4, 5, 8});
		BackgroundImage image = new BackgroundImage(folder.getRoot() + "/img", true);
		BackgroundImage other = new BackgroundImage(folder.getRoot() + "/other", true);
		try (RandomAccessFile in = new RandomAccessFile(stream, "r")) {
			in.skipBytes(1);
			// Reads the 5 payload bytes after the skipped 9, leaving the stream on the trailing 8;
			// format 3 lands in img.jpg.
			assertTrue(image.readFromFile(in, 3, 1, 5));
			assertEquals(8, in.read());
			// Format 0 skips its payload; a payload longer than the stream fails.
			in.seek(0);
			assertTrue(other.readFromFile(in, 0, 1, 6));
			assertEquals(8, in.read());
			// The stream is already at its end, so 5 more bytes cannot be read.
			assertFalse(other.readFromFile(in, 4, 1, 5));
		}
		assertArrayEquals(payload, Files.readAllBytes(new File(folder.getRoot(), "img.jpg").toPath()));
		File out = folder.newFile("out");
		try (RandomAccessFile doc = new RandomAccessFile(out, "rw")) {
			// Writes the stored 5 bytes into the document; a stated size of 6 does not match and
			// is refused.
			assertTrue(image.checkFile(doc, 3, 5));
			assertFalse(image.checkFile(doc, 3, 6));
		}
		assertArrayEquals(payload, Files.readAllBytes(out.toPath()));
		// Same base path with the flag false: with a null stream only a size of 0 is accepted.
		BackgroundImage noBitmapApi = new BackgroundImage(folder.getRoot() + "/img", false);
		assertTrue(noBitmapApi.checkFile(null, 3, 0));
		assertFalse(noBitmapApi.checkFile(null, 3, 5));
	}

	@Test
	public void badInputIsRefused() throws Exception {
		BackgroundImage image = new BackgroundImage(folder.getRoot() + "/bad", true);
		assertFalse(image.saveBitmap(null, 10, 10));
		assertFalse(image.saveBitmap(red(1, 1), 0, 10));
		assertTrue(image.saveBitmap(red(1, 1), 10, 10));
		assertFalse(image.applyFilter(2, 50));
	}
}

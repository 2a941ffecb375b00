/*
 * Decodes PNG and JPEG files, byte ranges of pak files and a raw APK resource through ImageDecoder
 * into an int array: a 7-int header, then one ARGB int per pixel. The header holds the pixel
 * count, 7, a format code, the output width and height, and the source width and height. The
 * failures tried here return INVALID. Test images are red on the left half and blue on the right,
 * so where a colour lands shows whether the image was turned or scaled.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Images decoded into the engine's 7-int header and ARGB pixels. */
@RunWith(RobolectricTestRunner.class)
public class ImageDecoderTest {
	private static final int[] INVALID = {0, -1, 0x00020000, 0, 0, 0, 0};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A w x h image, red on its left half and blue on its right half. */
	private static byte[] image(int w, int h, Bitmap.CompressFormat format) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w / 2; x++) bitmap.setPixel(x, y, Color.RED);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(format, 95, out);
		return out.toByteArray();
	}

	private File write(String name, byte[]... parts) throws IOException {
		File file = new File(tmp.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			for (byte[] part : parts) out.write(part);
		}
		return file;
	}

	private static void assertHeader(int[] image, int w, int h, int srcW, int srcH) {
		assertArrayEquals(new int[] {w * h, 7, 0x00020004, w, h, srcW, srcH}, Arrays.copyOf(image, 7));
		assertEquals(7 + w * h, image.length);
	}

	private static boolean near(int argb, int expected) {
		// JPEG compression shifts colours, so only red and blue are compared, each within 40.
		return Math.abs(Color.red(argb) - Color.red(expected)) < 40 && Math.abs(Color.blue(argb) - Color.blue(expected)) < 40;
	}

	@Test
	public void filesPaksAndTheApkPakDecodeToHeaderAndPixels() throws Exception {
		String dir = tmp.getRoot().getPath() + File.separator;
		byte[] png = image(6, 4, Bitmap.CompressFormat.PNG);
		write("small.png", png);
		int[] small = ImageDecoder.decodeImage(dir, "small.png");
		assertHeader(small, 6, 4, 6, 4);
		// Row 1 begins at index 7 + 6; x = 2 lies in the red half (x < 3) and x = 3 in the blue
		// one, exactly, since PNG is lossless.
		assertEquals(Color.RED, small[7 + 6 + 2]);
		assertEquals(Color.BLUE, small[7 + 6 + 3]);

		File jpeg = write("turned.jpg", image(32, 16, Bitmap.CompressFormat.JPEG));
		ExifInterface exif = new ExifInterface(jpeg.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		int[] turned = ImageDecoder.decodeImage(dir, "turned.jpg");
		// The EXIF 90-degree rotation swaps the sides: output is 16 by 32 while the source sizes
		// stay 32 by 16.
		assertHeader(turned, 16, 32, 32, 16);
		// Turned clockwise, the red left half becomes the top 16 rows, so row 4 is red and row 28
		// blue.
		assertTrue(near(turned[7 + 4 * 16 + 8], Color.RED));
		assertTrue(near(turned[7 + 28 * 16 + 8], Color.BLUE));
		int[] w = {0}, h = {0}, type = {0};
		// The details report the stored, unturned size and the JPEG type.
		assertTrue(ImageDecoder.findImageDetails(dir, "turned.jpg", w, h, type));
		assertArrayEquals(new int[] {32, 16, TrakAxGlobals.IMAGE_FILEFORMAT_JPG}, new int[] {w[0], h[0], type[0]});

		write("wide.png", image(2100, 10, Bitmap.CompressFormat.PNG));
		// The wide image is scaled down by 4: 2100 / 4 = 525 and 10 / 4 = 2 with integer division.
		assertArrayEquals(new int[] {525, 2}, ImageDecoder.JNIqueryImageSize(dir + "wide.png"));
		int[] wide = ImageDecoder.decodeImage(dir, "wide.png");
		assertHeader(wide, 525, wide[4], 2100, 10);
		// The decoded height can round to 2 or 3.
		assertTrue(wide[4] == 2 || wide[4] == 3);
		assertEquals(Color.RED, wide[7 + 100]);
		// Red covers x below 262 of 525, so x = 100 is red and x = 400 blue.
		assertEquals(Color.BLUE, wide[7 + 400]);
		write("band.png", image(40, 10, Bitmap.CompressFormat.PNG));
		// Given sizes equal to the image's own, it decodes at full size.
		assertHeader(ImageDecoder.decodeImage(dir, "band.png", 40, 10), 40, 10, 40, 10);

		// The PNG starts at byte 8, after the 8-byte header, and is followed by bytes that must
		// not be read.
		write("images.pak", "PAKHEAD!".getBytes(), png, "trailer".getBytes());
		assertArrayEquals(small, ImageDecoder.decodeImageFromPak(tmp.getRoot().getPath(), "images.pak", 8, png.length));

		int maxLength;
		try (AssetFileDescriptor raw = TrakAxApp.getTrakAxContext().getResources().openRawResourceFd(R.raw.max)) {
			maxLength = (int) raw.getLength();
		}
		// Offset 0 and the resource's full length select the whole raw resource.
		int[] max = ImageDecoder.decodeImageFromApkPak(0, maxLength);
		assertHeader(max, 32, 32, 32, 32);
		// The first pixel is near 0xFF8E24AA and fully opaque, and the last pixel has the same
		// value.
		assertTrue(near(max[7], 0xFF8E24AA) && Color.alpha(max[7]) == 255);
		assertEquals(max[7], max[7 + 32 * 32 - 1]);
	}

	@Test
	public void missingFilesShortPaksAndNonImagesGiveTheInvalidImage() throws Exception {
		String dir = tmp.getRoot().getPath() + File.separator;
		assertArrayEquals(new int[] {-1, -1}, ImageDecoder.JNIqueryImageSize(dir + "none.png"));
		assertArrayEquals(INVALID, ImageDecoder.decodeImage(dir, "none.jpg"));
		assertArrayEquals(INVALID, ImageDecoder.decodeImageFromPak(dir, "none.pak", 0, 10));
		int[] w = {7}, h = {7}, type = {7};
		assertFalse(ImageDecoder.findImageDetails(dir, "none.png", w, h, type));
		// The output arrays are overwritten on failure: sizes 0 and type 0x00020000, the same
		// format code as in INVALID.
		assertArrayEquals(new int[] {0, 0, 0x00020000}, new int[] {w[0], h[0], type[0]});

		byte[] png = image(6, 4, Bitmap.CompressFormat.PNG);
		write("short.pak", "PAKHEAD!".getBytes(), png);
		// A length one byte past the end of the file fails, and so does starting at offset 0,
		// where the pak header comes first.
		assertArrayEquals(INVALID, ImageDecoder.decodeImageFromPak(dir, "short.pak", 8, png.length + 1));
		assertArrayEquals(INVALID, ImageDecoder.decodeImageFromPak(dir, "short.pak", 0, png.length));
		// Starting one byte into the resource gives no decodable image.
		assertArrayEquals(INVALID, ImageDecoder.decodeImageFromApkPak(1, 100));
	}
}

/*
 * Runs three helpers of TrakAxGlobals in one Robolectric test: reading a file into a byte array,
 * mapping constants to their names, and the MixFileFilter used to list a folder.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** File bytes, enum names and the project list's filter. */
@RunWith(RobolectricTestRunner.class)
public class TrakAxGlobalsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileBytesEnumNamesAndMixProjects() throws Exception {
		// 70000 bytes, more than 65536, filled with i * 7 cut to a byte (i = 37 gives 259, stored
		// as 3), so a lost or repeated block of the file would change the array.
		byte[] bytes = new byte[70000];
		for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
		File data = tmp.newFile("data.bin");
		Files.write(data.toPath(), bytes);
		assertArrayEquals(bytes, TrakAxGlobals.byteArrayFromFile(data));
		assertArrayEquals(new byte[0], TrakAxGlobals.byteArrayFromFile(tmp.newFile("empty.bin")));
		assertNull(TrakAxGlobals.byteArrayFromFile(new File(tmp.getRoot(), "none.bin")));

		assertEquals("IMAGE_FILEFORMAT_JPG", TrakAxGlobals.enumToString(TrakAxGlobals.IMAGE_FILEFORMAT_JPG));
		assertEquals("IMAGE_PIXELFORMAT_RGBA8888", TrakAxGlobals.enumToString(0x00020004));
		assertEquals("AUDIO_FILEFORMAT_WAV", TrakAxGlobals.enumToString(TrakAxGlobals.AUDIO_FILEFORMAT_WAV));
		// A constant that is not one of the named formats maps to UNKNOWN_ENUM.
		assertEquals("UNKNOWN_ENUM", TrakAxGlobals.enumToString(TrakAxGlobals.IMAGE_BUFFER_SIZEX));

		for (String name : new String[] {"song.mix", "song.mix.bak", "SONG.MIX", "notes.txt"}) tmp.newFile(name);
		// Only the exact lower-case .mix ending passes; a later suffix or upper case is rejected.
		assertArrayEquals(new String[] {"song.mix"}, tmp.getRoot().list(new MixFileFilter()));
	}
}

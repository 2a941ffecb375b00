/*
 * Runs DecoderWithExtractor on Robolectric's MediaExtractor and MediaCodec shadows. phone()
 * registers a clip with a video track and an audio track, plus an audio decoder, and each test
 * then walks the JNI calls in the order the engine makes them. Decoded output comes back as
 * packets: a 13-byte header, built here by header(), then the payload. The extractor shadow finds
 * tracks by path, and the descriptor transform set in phone() turns an opened descriptor back into
 * that path, which is why tracks are registered under the canonical path.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Media decoding as the engine drives it, on the phone's tracks and codecs set up here. */
@RunWith(RobolectricTestRunner.class)
public class DecoderWithExtractorTest {
	private static final byte[] AUDIO = {1, 2, 3, 4, 5, 6, 7, 8};
	private static final byte[] VIDEO = {9, 8, 7, 6};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File clip;

	/** The phone's side: a file with a video and an audio track and an 8-bit to 16-bit PCM audio
	 * decoder; video gets Robolectric's own pass-through decoder. */
	@Before
	public void phone() throws Exception {
		clip = tmp.newFile("clip.mp4");
		Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		// When the decoder opens the file by descriptor, this resolves the descriptor to the
		// file's path so the shadow finds the tracks registered under it.
		DataSource.setFileDescriptorTransform((fd, offset) -> openedFile(fd));
		MediaFormat video = MediaFormat.createVideoFormat("video/avc", 64, 48);
		video.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getCanonicalPath()), video, VIDEO);
		MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
		audio.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
		audio.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getCanonicalPath()), audio, AUDIO);

		// Input buffers are 1024 bytes and output buffers 2048; a zero byte is written before each
		// input byte, so the 8 AUDIO bytes decode to 16: 0, 1, 0, 2 and so on.
		ShadowMediaCodec.addDecoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(1024, 2048, (in, out) -> {
			while (in.hasRemaining()) out.put((byte) 0).put(in.get());
		}));
	}

	private static String openedFile(FileDescriptor fd) {
		try {
			// On Linux, /proc/self/fd/N is a symbolic link to the file open as descriptor N; N is
			// read from FileDescriptor's private fd field.
			return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + ReflectionHelpers.getField(fd, "fd"))).toString();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	private static byte[] header(int type, int length) {
		// Byte 0 is the packet type and bytes 3 and 4 the payload length, high byte first;
		// header(0, 16) is {0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0}.
		return new byte[] {(byte) type, 0, 0, (byte) (length >> 8), (byte) length, 0, 0, 0, 0, 0, 0, 0, 0};
	}

	@Test
	public void audioTrackQueriesDecodedPacketAndSeek() {
		DecoderWithExtractor audio = DecoderWithExtractor.JNIgetHwAudioDecoder();
		assertTrue(audio.JNIinit(4096, clip.getPath()));
		assertEquals(2_000_000L, audio.JNIgetDuration());
		assertEquals(128000, audio.JNIgetBitrate());
		assertEquals(2, audio.JNIgetChannelCount());
		assertEquals(44100, audio.JNIgetSampleRate());

		// The first call feeds input and returns 0.
		assertEquals(0L, audio.JNIputInEncodedBuffer());
		// Input ends before anything is taken out: the decoder still hands out what it holds.
		assertEquals(-1L, audio.JNIputInEncodedBuffer());
		// The order out is a type 254 packet with no payload, then type 0 carrying the 16 bytes,
		// then type 255 with no payload.
		assertArrayEquals(header(254, 0), audio.JNIgetOutDecodedPacket());
		byte[] packet = audio.JNIgetOutDecodedPacket();
		assertArrayEquals(header(0, 16), Arrays.copyOf(packet, 13));
		assertArrayEquals(new byte[] {0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0, 7, 0, 8}, Arrays.copyOfRange(packet, 13, packet.length));
		assertArrayEquals(header(255, 0), audio.JNIgetOutDecodedPacket());

		// After the seek the sequence starts over: 254, then the end of input, then 255.
		assertTrue(audio.JNIseek(500));
		assertArrayEquals(header(254, 0), audio.JNIgetOutDecodedPacket());
		assertEquals(-1L, audio.JNIputInEncodedBuffer());
		assertArrayEquals(header(255, 0), audio.JNIgetOutDecodedPacket());
	}

	@Test
	public void videoTrackQueriesPutInAndSeek() {
		DecoderWithExtractor video = DecoderWithExtractor.JNIgetHwVideoDecoder();
		// Video uses Robolectric's own decoder, so only the queries and the first packet type are
		// checked.
		assertTrue(video.JNIinit(7, clip.getPath()));
		assertArrayEquals(new int[] {64, 48}, video.JNIgetVideoResolution());
		assertEquals(1_000_000L, video.JNIgetDuration());
		assertEquals(0L, video.JNIputInEncodedBuffer());
		assertArrayEquals(header(254, 0), video.JNIgetOutDecodedPacket());

		assertTrue(video.JNIseek(0));
		assertArrayEquals(header(254, 0), video.JNIgetOutDecodedPacket());
	}

	@Test
	public void missingFileMissingTrackAndClosedQueueFail() throws Exception {
		// This file has only an audio track, so the video decoder finds nothing to open.
		File audioOnly = tmp.newFile("song.m4a");
		Files.write(audioOnly.toPath(), new byte[] {1});
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(audioOnly.getCanonicalPath()), MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1), AUDIO);
		DecoderWithExtractor video = new DecoderWithExtractor(true);
		assertFalse(video.JNIinit(7, new File(tmp.getRoot(), "none.mp4").getPath()));
		assertFalse(video.JNIinit(7, audioOnly.getPath()));
		// The clip has a video track, so the zero first argument alone makes this init fail.
		assertFalse(video.JNIinit(0, clip.getPath()));

		// After close, init no longer succeeds and each query gives its failure value: -1, {0, 0},
		// -3 for putting input, null for a packet and false for a seek.
		video.close();
		assertFalse(video.JNIinit(7, clip.getPath()));
		assertEquals(-1L, video.JNIgetDuration());
		assertEquals(-1, video.JNIgetSampleRate());
		assertArrayEquals(new int[] {0, 0}, video.JNIgetVideoResolution());
		assertEquals(-3L, video.JNIputInEncodedBuffer());
		assertNull(video.JNIgetOutDecodedPacket());
		assertFalse(video.JNIseek(0));
	}
}

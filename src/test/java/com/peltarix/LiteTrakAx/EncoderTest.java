/*
 * Encodes through MediaCodec encoders registered with Robolectric's codec list and codec shadows,
 * and muxes into an MP4 file whose bytes are then compared. phoneEncoders() registers an AAC and
 * an AVC encoder that copy selected input bytes, so the file can be checked byte for byte against
 * what was fed in. The muxer is read through MainActivity.theMediaMuxer, and the first test shows
 * it stays started while either encoder is still initialised and stops once both are
 * de-initialised.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/** PCM and YUV frames through the phone's AAC and AVC encoders into the MP4 muxer. */
@RunWith(RobolectricTestRunner.class)
public class EncoderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Registers an encoder for the type; AVC encoders offer the given colour formats. */
	private static void phoneEncoder(String name, String mime, int inSize, ShadowMediaCodec.CodecConfig.Codec codec, int... colourFormats) {
		MediaFormat format = new MediaFormat();
		format.setString(MediaFormat.KEY_MIME, mime);
		// The capabilities carry the MIME type and, when given, the colour formats that video
		// setup chooses from.
		CodecCapabilitiesBuilder caps = CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true);
		if (colourFormats.length > 0) caps.setColorFormats(colourFormats);
		ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).setCapabilities(caps.build()).build());
		// The same name links the codec-list entry to the shadow codec; input and output buffers
		// are both inSize bytes.
		ShadowMediaCodec.addEncoder(name, new ShadowMediaCodec.CodecConfig(inSize, inSize, codec));
	}

	/** The "AAC" encoder keeps the high byte of each 16-bit PCM sample, the "AVC" encoder the luma
	 * plane of each YUV 4:2:0 frame; the AVC encoder offers ARGB first, then semi-planar YUV. */
	private static void phoneEncoders() {
		phoneEncoder("phone.aac.encoder", "audio/mp4a-latm", 1024, (in, out) -> {
			// Each 16-bit little-endian sample drops its low byte and keeps its high byte: bytes
			// 0, 10 give 10.
			while (in.remaining() >= 2) {
				in.get();
				out.put(in.get());
			}
		});
		phoneEncoder("phone.avc.encoder", "video/avc", 1024, (in, out) -> {
			// A 4:2:0 frame is two thirds luma: the 12-byte test frame copies 12 * 2 / 3 = 8
			// bytes, and moving the position to the limit marks the chroma as consumed.
			for (int luma = in.remaining() * 2 / 3; luma > 0; luma--) out.put(in.get());
			in.position(in.limit());
		}, CodecCapabilities.COLOR_Format32bitARGB8888, CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
	}

	private static EncoderPacket packet(long tsUsec, byte... raw) {
		// A 64 by 64 packet has room for the test bytes; clear, put and flip leave exactly the
		// given bytes readable from position 0.
		EncoderPacket packet = Encoder.JNIallocateEncoderPacket(64, 64);
		packet.m_bytBuffRawData.clear();
		packet.m_bytBuffRawData.put(raw).flip();
		packet.m_lTsUsec = tsUsec;
		return packet;
	}

	@Test
	public void aacAndAvcEncodersFeedTheMuxerUntilTheFileIsFinalized() throws Exception {
		phoneEncoders();
		File mp4 = new File(tmp.getRoot(), "out.mp4");
		assertTrue(Encoder.JNIinitMuxer(mp4.getPath(), true));
		Encoder video = Encoder.JNIgetHwVideoEncoder();
		Encoder audio = Encoder.JNIgetHwAudioEncoder();
		assertTrue(video.JNIinitVideo(1_000_000, 4, 2, 30));
		// ARGB is offered first, yet the semi-planar YUV format is the one chosen.
		assertEquals(CodecCapabilities.COLOR_FormatYUV420SemiPlanar, video.JNIgetVideoColourSpace());
		assertTrue(audio.JNIinitAudio(44100, 128000, 2));

		// A 4 by 2 frame: 8 luma bytes, then 4 chroma bytes.
		byte[] yuv = {16, 17, 18, 19, 20, 21, 22, 23, -128, 1, -128, 2};
		// The muxer waits for the audio track: these frames are dropped, each buffer handed back.
		for (int i = 0; i < 11; i++) assertFalse(video.JNIencodeBuffer(packet(0, yuv)));
		EncoderPacket pcm = packet(0, (byte) 0, (byte) 10, (byte) 0, (byte) 20, (byte) 0, (byte) 30, (byte) 0, (byte) 40);
		assertTrue(audio.JNIencodeBuffer(pcm));
		// m_iResult reads 0 after a successful encode.
		assertEquals(0, pcm.m_iResult);
		// Marks the frame that does get muxed, so the file shows it and none of the dropped ones.
		yuv[0] = 99;
		EncoderPacket frame = packet(33_333, yuv);
		assertTrue(video.JNIencodeBuffer(frame));
		// The timestamp given is still in the packet after encoding.
		assertEquals(33_333, frame.m_lTsUsec);

		video.JNIdeInit();
		assertTrue(MainActivity.theMediaMuxer.GetMuxerStarted());
		// De-initialising resets the colour space to 0.
		assertEquals(0, video.JNIgetVideoColourSpace());
		audio.JNIdeInit();
		assertFalse(MainActivity.theMediaMuxer.GetMuxerStarted());
		// The file holds the four high bytes of the audio, then the 8 luma bytes of the one
		// accepted frame.
		assertArrayEquals(new byte[] {10, 20, 30, 40, 99, 17, 18, 19, 20, 21, 22, 23}, Files.readAllBytes(mp4.toPath()));
	}

	@Test
	public void noCodecNoYuvFormatTooSmallBufferAndBadPathFail() throws Exception {
		Encoder audio = Encoder.JNIgetHwAudioEncoder();
		Encoder video = Encoder.JNIgetHwVideoEncoder();
		// No encoder is registered yet, so both inits fail.
		assertFalse(audio.JNIinitAudio(44100, 128000, 2));
		assertFalse(video.JNIinitVideo(1_000_000, 4, 2, 30));

		// Clears the codec list so only the two encoders below exist.
		ShadowMediaCodecList.reset();
		phoneEncoder("phone.rgb.encoder", "video/avc", 1024, (in, out) -> out.put(in), CodecCapabilities.COLOR_Format32bitARGB8888);
		phoneEncoder("phone.small.aac.encoder", "audio/mp4a-latm", 4, (in, out) -> out.put(in));
		ShadowLog.clear();
		// The only AVC encoder offers ARGB alone, so no YUV format is found and init fails.
		assertFalse(video.JNIinitVideo(1_000_000, 4, 2, 30));
		assertTrue(ShadowLog.getLogsForTag("[J]TrakAx").stream().anyMatch(log -> log.msg.contains("selectColorFormat() returned InvalidColorFormat!")));
		assertEquals(0, video.JNIgetVideoColourSpace());

		assertTrue(Encoder.JNIinitMuxer(new File(tmp.getRoot(), "out.mp4").getPath(), false));
		assertTrue(audio.JNIinitAudio(44100, 128000, 2));
		// An 8-byte packet does not fit the 4-byte input buffer, so the encode fails.
		assertFalse(audio.JNIencodeBuffer(packet(0, new byte[8])));
		assertFalse(audio.JNIencodeBuffer(null));
		// A zero first size gives no packet.
		assertNull(Encoder.JNIallocateEncoderPacket(0, 64));
		audio.JNIdeInit();
		Encoder.JNIdeInitMuxer();
		// A path inside a folder that does not exist cannot be opened.
		assertFalse(Encoder.JNIinitMuxer(new File(tmp.getRoot(), "none/out.mp4").getPath(), false));
	}
}

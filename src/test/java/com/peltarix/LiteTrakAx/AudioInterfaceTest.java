/*
 * Drives the static AudioInterface through a full playback cycle, then through setups that must
 * fail, on Robolectric's AudioTrack. Position callbacks are raised by posting AudioTrack's own
 * native events at the track AudioInterface keeps in its static m_AudioPlayer field, then running
 * the main looper so the listener fires. Engine callbacks are checked in the call log read by
 * EngineCalls, which only sees calls made after it was created. The player is shared static state,
 * so the second test destroys it before checking the no-player results.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** PCM out through the phone's AudioTrack. */
@RunWith(RobolectricTestRunner.class)
public class AudioInterfaceTest {
	private static final int STEREO = AudioFormat.CHANNEL_OUT_STEREO;
	private static final int PCM16 = AudioFormat.ENCODING_PCM_16BIT;

	/** What the audio hardware reports to an AudioTrack's position listener. */
	private static void audioHardwareReports(int event) {
		// Read by reflection because the event has to reach this exact track: postEventFromNative
		// finds its receiver through the weak reference.
		AudioTrack track = ReflectionHelpers.getStaticField(AudioInterface.class, "m_AudioPlayer");
		ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative",
				ClassParameter.from(Object.class, new WeakReference<>(track)), ClassParameter.from(int.class, event),
				ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
		// The event is delivered through a handler, so without idling the main looper the listener
		// would not have run before the call log is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void createWritePlayPositionMarkerAndStop() {
		new TrakAxBridge(); // loads the engine, as MainActivity does
		AudioInterface.constructAudioInterface();
		int minBytes = AudioInterface.getMinBufferSize(44100, STEREO, PCM16);
		assertTrue(minBytes > 0);
		assertTrue(AudioInterface.createAudioInterface(44100, STEREO, PCM16, minBytes));
		assertEquals(4096, AudioInterface.writeByteData(new byte[4096], 0, 4096));
		assertTrue(AudioInterface.playAudio());
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, AudioInterface.getPlayState());
		// 4096 bytes of 16-bit stereo are 4096 / 4 = 1024 frames, and 1024 frames at 44100 Hz last
		// 23.2 ms, which the millisecond query truncates to 23.
		assertEquals(1024, AudioInterface.getPlaybackPositionFrames());
		assertEquals(23, AudioInterface.getPlaybackPositionMs());

		// Created before the marker and period are set so has() only sees the callbacks logged
		// from here on.
		EngineCalls calls = new EngineCalls();
		assertTrue(AudioInterface.setNotificationMarkerPosition(1024));
		assertTrue(AudioInterface.setPositionNotificationPeriodMs(20));
		audioHardwareReports(3); // marker reached
		audioHardwareReports(4); // new period
		assertTrue(calls.has("AudioInterface.NativeOnMarkerReached()"));
		assertTrue(calls.has("AudioInterface.NativeOnPeriodicNotification()"));

		assertTrue(AudioInterface.pauseAudio());
		AudioInterface.flushAudioInterface();
		// Flushing while paused discards the written data, so the position returns to 0.
		assertEquals(0, AudioInterface.getPlaybackPositionFrames());
		assertTrue(AudioInterface.stopAudio(false));
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, AudioInterface.getPlayState());
		// A plain stop lets the written audio play out; an immediate one discards what was not played.
		assertEquals(4096, AudioInterface.writeByteData(new byte[4096], 0, 4096));
		assertTrue(AudioInterface.playAudio());
		assertTrue(AudioInterface.stopAudio(false));
		assertEquals(1024, AudioInterface.getPlaybackPositionFrames());
		assertTrue(AudioInterface.playAudio());
		assertTrue(AudioInterface.stopAudio(true));
		assertEquals(0, AudioInterface.getPlaybackPositionFrames());
		AudioInterface.destroyAudioInterface();
		// After destroy there is no player, so playback fails just as in the second test.
		assertFalse(AudioInterface.playAudio());
	}

	@Test
	public void invalidConfigurationOrTooSmallBufferCreatesNoPlayer() {
		// The player from an earlier test can still be held in the static field, so it is
		// destroyed first.
		AudioInterface.destroyAudioInterface();
		// Each query has one unsupported value (5.1 channels, float samples, a zero sample rate)
		// and each yields 0.
		assertEquals(0, AudioInterface.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_5POINT1, PCM16));
		assertEquals(0, AudioInterface.getMinBufferSize(44100, STEREO, AudioFormat.ENCODING_PCM_FLOAT));
		assertEquals(0, AudioInterface.getMinBufferSize(0, STEREO, PCM16));
		assertFalse(AudioInterface.createAudioInterface(44100, AudioFormat.CHANNEL_OUT_5POINT1, PCM16, 1 << 16));
		int minBytes = AudioInterface.getMinBufferSize(44100, STEREO, PCM16);
		// One byte below the minimum buffer size is refused, so no player exists for the checks
		// below.
		assertFalse(AudioInterface.createAudioInterface(44100, STEREO, PCM16, minBytes - 1));

		// With no player each call gives its failure value: false, -1 for a write, 0 frames and
		// the stopped state.
		assertFalse(AudioInterface.playAudio());
		assertEquals(-1, AudioInterface.writeByteData(new byte[16], 0, 16));
		assertEquals(0, AudioInterface.getPlaybackPositionFrames());
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, AudioInterface.getPlayState());
		assertFalse(AudioInterface.stopAudio(true));
		assertFalse(AudioInterface.setNotificationMarkerPosition(10));
	}
}

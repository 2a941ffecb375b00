package com.peltarix.LiteTrakAx;

import android.media.AudioTrack;

/**
 * PlaybackPositionListener forwards AudioTrack playback position events to the native AudioInterface
 */
final class PlaybackPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {

	/**
	 * Counts periodic notifications
	 */
	private int periodicCount = 0;

	/**
	 * Called when a marker installed on an AudioTrack is reached in playback. 
	 */
	@Override
	public final void onMarkerReached(AudioTrack track) {
		// The track argument is ignored, so one listener can serve any AudioTrack. Each event goes
		// straight to native code.
		AudioInterface.NativeOnMarkerReached();
	}

	/**
	 * Called on the listener to periodically notify it that the playback head has reached a multiple of the notification period. 
	 */
	@Override
	public final void onPeriodicNotification(AudioTrack track) {
		// The count lives only in this instance and is not reset.
		periodicCount++;
		AudioInterface.NativeOnPeriodicNotification();
	}

}

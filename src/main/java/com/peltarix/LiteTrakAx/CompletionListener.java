/*
 * Keeps a reference to the activity but takes no action when playback finishes, so completion
 * changes no state here.
 */
package com.peltarix.LiteTrakAx;

import android.media.MediaPlayer;

/**
 * Media player completion listener; does nothing.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final MainActivity activity;

	CompletionListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
	}
}

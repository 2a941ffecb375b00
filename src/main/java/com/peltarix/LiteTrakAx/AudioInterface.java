package com.peltarix.LiteTrakAx;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * @brief
 * Java interface between native code and the android AudioTrack class.
 */
public class AudioInterface
{
	// --- PRIVATE MEMBERS --------------------------------------------------
	/**
	 * Name of the class for logging purpose.
	 */
	private final static String CLASSNAME = "[AudioInterface]";

	/**
	 * Interface to android AudioTrack class.
	 */
	private static int m_iSampleRateHz = 0;
	private static int m_iChannelConfig = 0;
	private static int m_iEncodingFormat = 0;
	private static int m_iBufferSizeBytes = 0;
	/**
	 * Null means no player exists; the methods below return their failure value instead of
	 * throwing.
	 */
	private static AudioTrack m_AudioPlayer = null;

	/**
	 * Synchronization lock for writing to AudioTrack
	 * as this is usually done in a separate thread.
	 */
	private static Object	m_mtxSync = new Object();


	// --- METHODS ----------------------------------------------------------

	// Native callbacks for PlaybackPositionListener 
	public static native void NativeOnMarkerReached();
	/**
	 * Implemented in native code; createAudioInterface attaches a PlaybackPositionListener to
	 * every new player.
	 */
	public static native void NativeOnPeriodicNotification();


	/**
	 * @brief Basic constructor for the class.
	 */
	public static void constructAudioInterface()
	{
		// Initialize all members to zero.
		m_iSampleRateHz = 0;
		m_iChannelConfig = 0;
		m_iEncodingFormat = 0;
		m_iBufferSizeBytes = 0;

		// If the instance of class AudioTrack existed destroy it.
		if (m_AudioPlayer != null)
			m_AudioPlayer.release();
		// Unlike destroyAudioInterface, this releases without pause, flush or stop and without
		// taking m_mtxSync.
		m_AudioPlayer = null;

		return;
	}



	/**
	 * @brief Create an AudioTrack object.
	 * MODE :		MODE_STREAM
	 * 
	 * @param	iSampleRateHz			Data rate 
	 * @param	iChannelConfig		Mono or Stereo.
	 * @param	iEncodingFormat		16 bits per sample or 8 bits per sample.
	 * @param	iBufferSizeBytes	Size of buffer Java layer.
	 */
	public static boolean createAudioInterface(int iSampleRateHz, int iChannelConfig, int iEncodingFormat, int iBufferSizeBytes)
	{
		int iMinBufferSize = 0;
		boolean bCreated = false;

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			// Destroy any previously created instance of AudioPlayer
			destroyAudioInterface();

			// destroyAudioInterface re-enters the monitor already held here, which Java allows, so
			// any earlier player is gone and every failure return below leaves m_AudioPlayer null.
			try
			{
				// Get the minimum buffer size required for these parameters
				iMinBufferSize = getMinBufferSize(iSampleRateHz, iChannelConfig, iEncodingFormat);

				// Was the call to getMinBufferSize successful?
				if (iMinBufferSize == 0)
				{
					// getMinBufferSize reports any invalid setting as 0.
					Log.e("[J]TrakAx", CLASSNAME + " [FAIL] createAudioInterface: Requested configuration is invalid!");
					return false;  // Go home
				}

				// Check to see if the buffer size requested is smaller than the minimum
				if (iBufferSizeBytes < iMinBufferSize)
				{
					Log.e("[J]TrakAx", CLASSNAME + " [FAIL] createAudioInterface: iBufferSize(" + iBufferSizeBytes
							+ ") < iMinBuffSizeBytes(" + iMinBufferSize + ")");
					return false;  // Go home
				}

				// Create the AudioTrack instance 
				try
				{
					// The track gets twice the requested size, e.g. 8192 requested gives a
					// 16384-byte buffer.
					m_AudioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, iSampleRateHz, iChannelConfig, iEncodingFormat, iBufferSizeBytes*2, AudioTrack.MODE_STREAM);
				}
				catch (IllegalArgumentException e)
				{
					// AudioTrack constructor will throw a IllegalArgumentException if any of the
					// following conditions occur:
					//   1. StreamType is invalid
					//   2. SampleRate is not a supported rate
					//   3. ChannelConfig is invalid
					//   4. EncodingFormat is invalid
					//   5. BufferSizeInBytes is invalid
					//   6. Mode is invalid
					Log.e("[J]TrakAx", CLASSNAME + " [FAIL] createAudioInterface: new AudioTrack threw" + e.getMessage());
					return false;
				}

				// Check to make sure that the AudioTrack was actually constructed
				if (m_AudioPlayer != null)
				{
					// Attach the playback position listener event handlers
					m_AudioPlayer.setPlaybackPositionUpdateListener(new PlaybackPositionListener());
				}
				else
				{
					Log.e("[J]TrakAx", CLASSNAME + " [FAIL] createAudioInterface : new AudioTrack = !m_AudioPlayer");
					return false;
				}

				bCreated = true;
			}
			finally
			{
				// Clear the stored configuration unless the creation succeeded
				if (!bCreated)
				{
					// This runs on every early return above, so after a failed create the stored
					// rate is 0 for the millisecond conversions.
					m_iSampleRateHz = 0;
					m_iChannelConfig = 0;
					m_iEncodingFormat = 0;
					m_iBufferSizeBytes = 0;
				}
			}

			// Remember the instances variables so that I don't have to read them back in
			// for repeated calls.  Only do this after the creation is successful.
			m_iSampleRateHz = iSampleRateHz;
			// Kept so the millisecond conversions below can use the rate of the last successful
			// create.
			m_iChannelConfig = iChannelConfig;
			m_iEncodingFormat = iEncodingFormat;
			m_iBufferSizeBytes = iBufferSizeBytes;

			return true;
		}
	}


	/**
	 * @brief Destroy an AudioTrack object.
	 */
	public static void destroyAudioInterface()
	{
		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer != null)
			{
				AudioTrack AudioPlayer = m_AudioPlayer;
				// Cleared before stopping, so the field is null even if pause, flush or stop
				// throws.
				m_AudioPlayer = null;

				try
				{
					// Stop the player and deal with the possible exceptions
					AudioPlayer.pause();
					AudioPlayer.flush();
					AudioPlayer.stop();
				}
				catch (IllegalStateException e)
				{
					Log.e("[J]TrakAx", CLASSNAME + " [FAIL] destroyAudioInterface:" + e.getMessage());
				}
				finally
				{
					// Release runs even when stopping threw IllegalStateException.
					AudioPlayer.release();
				}

				// Since we are destroying what is left of AudioPlayer, let the gc do what it needs to do
				System.gc();
			}
		}
	}

	/**
	 * @brief Flush all pending buffered audio and reset the PlaybackHeadPosition
	 */
	public static void flushAudioInterface()
	{
		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] flushAudioInterface: !m_AudioPlayer");
				return;
			}

			m_AudioPlayer.flush();
		}
	}

	/**
	 * @brief Retrieve the minimum buffer size for the given audio parameters.
	 * 
	 * @param	iSampleRateHz	Data rate 
	 * @param	iChannelConfig	Mono or Stereo.
	 * @param	iEncodingFormat	16 bits per sample or 8 bits per sample.
	 * @return	iBufferSize	The closest buffer size to request from the AudioTrack object.
	 */
	public static int getMinBufferSize(int iSampleRateHz, int iChannelConfig, int iEncodingFormat)
	{
		// 0 is the only failure value, so callers test a single result.
		int iBufferSize = 0;
		int iMinReqBuffSizeBytes = 0;

		if (iSampleRateHz <= 0)
		{
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] getMinBufferSize: Invalid iSampleRateHz(" + iSampleRateHz + ")");
			// The buffer size is initialized to 0 to return an invalid value.
			return iBufferSize;
		}

		// Only mono and stereo output masks are accepted; anything else returns 0 before
		// AudioTrack is asked.
		switch (iChannelConfig)
		{
		case AudioFormat.CHANNEL_OUT_MONO:
		case AudioFormat.CHANNEL_OUT_STEREO:
			break;
		default:
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] getMinBufferSize: Invalid iChannelConfig(" + iChannelConfig + ")");
			// The buffer size is initialized to 0 to return an invalid value.
			return iBufferSize;
		}

		// Only 8- and 16-bit PCM are accepted.
		switch(iEncodingFormat)
		{
		case AudioFormat.ENCODING_PCM_16BIT:
		case AudioFormat.ENCODING_PCM_8BIT:
			break;
		default:
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] getMinBufferSize: Invalid iEncodingFormat(" + iEncodingFormat + ")");
			// The buffer size is initialized to 0 to return an invalid value.
			return iBufferSize;
		}

		iMinReqBuffSizeBytes = AudioTrack.getMinBufferSize(iSampleRateHz, iChannelConfig, iEncodingFormat);

		// AudioTrack's negative error codes are folded into 0 here.
		if (iMinReqBuffSizeBytes == AudioTrack.ERROR_BAD_VALUE)
		{
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] getMinBufferSize returned ERROR_BAD_VALUE");
			// The buffer size is initialized to 0 to return an invalid value.
			return iBufferSize;
		}

		// Was the hardware able to handle the request
		if (iMinReqBuffSizeBytes == AudioTrack.ERROR)
		{
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] getMinBufferSize returned ERROR");
			// The buffer size is initialized to 0 to return an invalid value.
			return iBufferSize;
		}

		// This is the default value to return if all was successful.
		iBufferSize = iMinReqBuffSizeBytes;

		return iBufferSize;
	}

	/**
	 * @brief Get the current playback state.
	 * @return	iPlaystate		PLAYSTATE_STOPPED or PLAYSTATE_PAUSED or PLAYSTATE_PLAYING
	 */
	public static int getPlayState()
	{
		// With no player, STOPPED is reported.
		int iPlaystate = AudioTrack.PLAYSTATE_STOPPED;

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] getPlayState !m_AudioPlayer");
				return iPlaystate;
			}

			// Get the playout state
			iPlaystate = m_AudioPlayer.getPlayState();
		}

		return iPlaystate;
	}


	/**
	 * @remark This returns the sample position.
	 */
	public static int getPlaybackPositionFrames()
	{
		int iPlayframes = 0;

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] getPlaybackPositionFrames: !m_AudioPlayer");
				return iPlayframes;
			}

			// Counted in frames, not bytes: one 16-bit stereo frame is 4 bytes but counts as 1.
			iPlayframes = m_AudioPlayer.getPlaybackHeadPosition();
		}

		return iPlayframes;
	}

	/**
	 * @brief Determine how much time has passed since the beginning of playback.
	 */
	public static int getPlaybackPositionMs()
	{
		int iPlayMs = 0;

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] getPlaybackPositionMs: !m_AudioPlayer");
				return iPlayMs;
			}

			// Frames become ms rounded to nearest, e.g. 120 frames at 44100 Hz is 2.72 ms,
			// returned as 3.
			iPlayMs = (int)((float)m_AudioPlayer.getPlaybackHeadPosition() / m_iSampleRateHz * 1000.0f + 0.5f);
		}

		return iPlayMs;
	}



	/**
	 * @brief Pause the AudioTrack.
	 * @see android.media.AudioTrack.pause()
	 * @return	true			Player was successfully paused.
	 * @return	false			Player was not paused.
	 */
	public static boolean pauseAudio()
	{
		boolean bPauseReturnStatus = false;

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] pauseAudio: !m_AudioPlayer");
				return bPauseReturnStatus;
			}

			try
			{
				m_AudioPlayer.pause();
				bPauseReturnStatus = true;
			}
			catch (IllegalStateException e)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] pauseAudio:" + e.getMessage());
			}
		}

		return bPauseReturnStatus;
	}

	/**
	 * @brief Start playback of the audio.
	 * @return	true			Player was successfully started.
	 * @return	false			Player was not started.
	 */
	public static boolean playAudio()
	{
		boolean bReturnStatus = false;

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] playAudio: !m_AudioPlayer");
				return bReturnStatus;
			}

			// Determine the current state of the player to prevent an exception by calling play
			if (m_AudioPlayer.getState() != AudioTrack.STATE_INITIALIZED)
			{
				// A track whose initialization failed returns false here instead of throwing from
				// play.
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] playAudio: m_AudioPlayer != STATE_INITIALIZED");
				return bReturnStatus;
			}

			// Start playback of the player
			try
			{
				m_AudioPlayer.play();
				bReturnStatus = true;
			}
			catch (IllegalStateException e)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] playAudio: play generated" + e.getMessage());
				bReturnStatus = false;
			}
		}

		return bReturnStatus;
	}


	/**
	 * @brief Stop the player and discard any pending audio, keeping the instance.
	 */
	public static void resetAudioInterface()
	{
		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer != null)
			{
				try
				{
					// The player stays allocated and assigned, unlike destroyAudioInterface.
					m_AudioPlayer.pause();
					m_AudioPlayer.flush();
					m_AudioPlayer.stop();
				}
				catch (IllegalStateException e)
				{
					Log.e("[J]TrakAx", CLASSNAME + " [FAIL] resetAudioInterface:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * @brief Set the marker notiification position.
	 * @remark Set the position of the notification marker. At most one marker can be active.
	 */
	public static boolean setNotificationMarkerPosition(int iMarkerPositionFrames)
	{
		boolean bReturnStatus = false;

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] setNotificationMarkerPosition !m_AudioPlayer");
				return bReturnStatus;
			}

			// Now attempt to set the notification marker
			int iReturnValue = m_AudioPlayer.setNotificationMarkerPosition(iMarkerPositionFrames);

			// Did it succeed?
			if (iReturnValue != AudioTrack.SUCCESS)
			{
				// The method took an invalid parameter, or the player was not initialized.
				String csReason;

				// Any nonzero result is a failure; codes without a name are logged as their
				// number.
				switch (iReturnValue)
				{
				case AudioTrack.ERROR_BAD_VALUE:
					csReason = "ERROR_BAD_VALUE";
				break;
				case AudioTrack.ERROR_INVALID_OPERATION:
					csReason = "ERROR_INVALID_OPERATION";
				break;
				default:
					csReason = "" + iReturnValue;
				}

				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] setPositionNotificationPeriod(" + iMarkerPositionFrames + ") returned " + csReason);
			}
			else
			{
				bReturnStatus = true;
			}
		}

		return bReturnStatus;
	}


	/**
	 * @brief Set the period for the periodic notification event.
	 * @remark Specify the period of time between events. This will be reset when the player is stopped.
	 */
	public static boolean setPositionNotificationPeriodFrames(int iPeriodFrames)
	{
		boolean bReturnStatus = false;

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] setPositionNotificationPeriodFrames !m_AudioPlayer");
				return bReturnStatus;
			}

			// Now attempt to set the notification period
			int iReturnValue = m_AudioPlayer.setPositionNotificationPeriod(iPeriodFrames);

			// Did it succeed?
			if (iReturnValue != AudioTrack.SUCCESS)
			{
				// The method took an invalid parameter, or the player was not initialized.
				String csReason;

				switch (iReturnValue)
				{
				case AudioTrack.ERROR_BAD_VALUE:
					csReason = "ERROR_BAD_VALUE";
				break;
				case AudioTrack.ERROR_INVALID_OPERATION:
					csReason = "ERROR_INVALID_OPERATION";
				break;
				default:
					csReason = "" + iReturnValue;
				}

				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] setPositionNotificationPeriodFrames(" + iPeriodFrames + ") returned " + csReason);
			}
			else
			{
				bReturnStatus = true;
			}
		}

		return bReturnStatus;
	}


	/**
	 * @brief Set the period for the periodic notification event.
	 * @remark Specify the period of time between events. This will be reset when the player is stopped.
	 */
	public static boolean setPositionNotificationPeriodMs(int iPeriodMs)
	{
		boolean bReturnStatus = false;
		// Ms become frames with truncation, e.g. 20 ms at 44100 Hz gives 882 frames; the int
		// product overflows for periods above about 48695 ms at that rate.
		int iPeriodFrames = m_iSampleRateHz * iPeriodMs / 1000;

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] setPositionNotificationPeriodMs !m_AudioPlayer");
				return bReturnStatus;
			}

			// Now attempt to set the notification period
			int iReturnValue = m_AudioPlayer.setPositionNotificationPeriod(iPeriodFrames);

			// Did it succeed?
			if (iReturnValue != AudioTrack.SUCCESS)
			{
				// The method took an invalid parameter, or the player was not initialized.
				String csReason;

				switch (iReturnValue)
				{
				case AudioTrack.ERROR_BAD_VALUE:
					csReason = "ERROR_BAD_VALUE";
				break;
				case AudioTrack.ERROR_INVALID_OPERATION:
					csReason = "ERROR_INVALID_OPERATION";
				break;
				default:
					csReason = "" + iReturnValue;
				}

				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] setPositionNotificationPeriodMs(" + iPeriodFrames + ") returned " + csReason);
			}
			else
			{
				bReturnStatus = true;
			}
		}

		return bReturnStatus;
	}

	/**
	 * @brief Stop playback.
	 * @param	bImmediate		Playout state 
	 * @return	true			Player was successfully stopped.
	 * @return	false			Player was not stopped.
	 */
	public static boolean stopAudio(boolean bImmediate)
	{
		boolean bReturnStatus = false;

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] stopAudio: !m_AudioPlayer");
				return bReturnStatus;
			}

			// Stop the playout of the player
			try
			{
				// In stream mode stop() lets the audio already written play out before playback ends,
				// while pause() followed by flush() stops at once and discards any audio data that has
				// not yet been played back.

				// Stop
				if (bImmediate == false)
				{
					// A stop that is not immediate skips the pause and flush.
					m_AudioPlayer.stop();
					bReturnStatus = true;
				}
				else
				{
					m_AudioPlayer.pause();
					m_AudioPlayer.flush();
					m_AudioPlayer.stop();
					bReturnStatus = true;
				}
			}
			catch (IllegalStateException e)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] stopAudio:" + e.getMessage());
			}
		}

		return bReturnStatus;
	}



	//
	// AudioTrack must either be in STREAM or STATIC mode in order to
	// use the appropriate write() methods.
	//

	/**
	 * @brief Move audio data from the audio buffer.
	 * @return	Number of bytes passed
	 */
	public static int writeByteData(byte[] bytAudioData, int iOffsetInBytes, int iSizeInBytes)
	{
		int iNumBytes = -1;

		if (bytAudioData == null)
		{
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] writeByteData:!bytAudioData");
			return iNumBytes;
		}

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] writeByteData: !m_AudioPlayer");
				return iNumBytes;
			}

			// Determine the current state of the player to prevent an exception by calling write
			if (m_AudioPlayer.getState() != AudioTrack.STATE_INITIALIZED)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] writeByteData: m_AudioPlayer != STATE_INITIALIZED");
				return iNumBytes;
			}

			// In stream mode a write can block until buffer space frees, and m_mtxSync stays held,
			// so every other call here waits too.
			iNumBytes = m_AudioPlayer.write(bytAudioData, iOffsetInBytes, iSizeInBytes);

			// ERROR_INVALID_OPERATION and ERROR_BAD_VALUE both become -1.
			if (iNumBytes == AudioTrack.ERROR_INVALID_OPERATION)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] writeByteData: returned ERROR_INVALID_OPERATION");
				iNumBytes = -1;
			}
			else if (iNumBytes == AudioTrack.ERROR_BAD_VALUE)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] writeByteData: returned ERROR_BAD_VALUE");
				iNumBytes = -1;
			}
		}

		return iNumBytes;
	}

	/** 
	 * @brief Move audio data from the audio buffer.
	 * @return	Number of shorts passed. 
	 */
	public static int writeShortData(short[] shtAudioData, int iOffsetInShorts, int iSizeInShorts)
	{
		int iNumShorts = -1;

		// Obtain the monitor
		synchronized(m_mtxSync)
		{
			if (m_AudioPlayer == null)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] writeShortData: !m_AudioPlayer");
				return iNumShorts;
			}

			// Counts are in shorts: 256 written means 512 bytes.
			iNumShorts = m_AudioPlayer.write(shtAudioData, iOffsetInShorts, iSizeInShorts);

			// A negative value is an error, otherwise the number of data bytes passed.
			if (iNumShorts == AudioTrack.ERROR_INVALID_OPERATION)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] writeShortData: returned ERROR_INVALID_OPERATION");
				iNumShorts = -1;
			}
			else if (iNumShorts == AudioTrack.ERROR_BAD_VALUE)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] writeShortData: returned ERROR_BAD_VALUE");
				iNumShorts = -1;
			}
		}

		return iNumShorts;
	}

}

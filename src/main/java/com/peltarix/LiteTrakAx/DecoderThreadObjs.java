/*
 * Wraps one MediaExtractor and MediaCodec pair that decodes either the first video track or the
 * first audio track of a file, as chosen by the owning decoder's m_isVideo flag. configure must
 * succeed before the pump calls. putInEncodedBuffer then feeds one compressed sample per call, and
 * getOutDecodedPacket drains one decoder output per call. Both return a status value instead of
 * throwing. Decoded audio is copied into a header-plus-payload byte array. Decoded video is
 * rendered into a SurfaceTexture bound to the caller's GL texture, and the drain call blocks on
 * the decoder's m_completeLatch until FrameAvailableListener has handled the frame.
 */
package com.peltarix.LiteTrakAx;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

final class DecoderThreadObjs
{
	String m_strTag = "";
	public Thread m_parentThread = null;
    /**
     * -1 when no track is selected; clear unselects this index before releasing the extractor.
     */
    int m_nTrackIndex = -1;
    /**
     * Codec buffer arrays cached by configure; the indexes returned by dequeueInputBuffer and
     * dequeueOutputBuffer index into them, and the output array is refreshed on
     * INFO_OUTPUT_BUFFERS_CHANGED.
     */
    ByteBuffer[] m_inputBuffers = null;
	ByteBuffer[] m_outputBuffers = null;
	public MediaExtractor m_mediaExtractor = null;
    public MediaCodec m_mediaDecoder = null;
	private boolean m_bIsPrepared = false;
	public Surface m_surface = null;
	public SurfaceTexture m_surfaceTexture = null;
	public TextureView m_textureView = null;
	public long m_lLastPTS = -1;
	private int m_nTextureId = -1;
	protected String m_strMimeType = null;
	private String m_strPath = null;
	protected MediaFormat m_mediaFormat = null;
	/**
	 * Set by putInEncodedBuffer once the extractor runs out of samples; getOutDecodedPacket stops
	 * draining only when this flag and the end-of-stream flag of the last output buffer are both
	 * set.
	 */
	public boolean m_bEndOfStream = false;
	private boolean m_bConfigured = false;
	/**
	 * Reused for every dequeueOutputBuffer call, so it keeps the flags of the previous output,
	 * which getOutDecodedPacket checks before dequeuing; null until configure succeeds.
	 */
	public MediaCodec.BufferInfo m_bufferInfo = null;
	final DecoderWithExtractor decoder;

	/**
	 * bIsVideo only picks the log tag; which kind of track is decoded comes from
	 * decoder.m_isVideo.
	 */
	public DecoderThreadObjs(DecoderWithExtractor decoder, boolean bIsVideo, Thread parentThread)
	{
		this.m_bIsPrepared = false;
		this.decoder = decoder;
		this.m_strTag = bIsVideo ? "[DecoderThreadObjs::Video]" : "[DecoderThreadObjs::Audio]";
		this.m_parentThread = parentThread;
	}

	// 13-byte header: type, payload length (big-endian int), PTS (big-endian long).
	// Audio packets reserve room for the payload after the header.
	private byte[] buildPacket(byte packetType, int nPayloadLength, long lPTS)
	{
		// A video frame goes to the texture, so its array holds the header alone, although the
		// length field still carries the frame size. Example: an audio output of 4096 bytes gives
		// 4096 plus the header size, with length bytes 0x00 0x00 0x10 0x00.
		byte[] outBytes = new byte[decoder.m_isVideo ? TrakAxGlobals.HW_DECODE_HEADER_SIZE : nPayloadLength + TrakAxGlobals.HW_DECODE_HEADER_SIZE];
		outBytes[TrakAxGlobals.HW_DECODE_RESULT_IDX] = packetType;
		outBytes[TrakAxGlobals.HW_DECODE_SAMPLE_SIZE_IDX_A] = (byte)(nPayloadLength >> 24);
		outBytes[TrakAxGlobals.HW_DECODE_SAMPLE_SIZE_IDX_B] = (byte)(nPayloadLength >> 16);
		outBytes[TrakAxGlobals.HW_DECODE_SAMPLE_SIZE_IDX_C] = (byte)(nPayloadLength >> 8);
		outBytes[TrakAxGlobals.HW_DECODE_SAMPLE_SIZE_IDX_D] = (byte)(nPayloadLength);
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_A] = (byte)(lPTS >> 56);
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_B] = (byte)(lPTS >> 48);
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_C] = (byte)(lPTS >> 40);
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_D] = (byte)(lPTS >> 32);
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_E] = (byte)(lPTS >> 24);
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_F] = (byte)(lPTS >> 16);
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_G] = (byte)(lPTS >> 8);
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_H] = (byte)(lPTS );
		return outBytes;
	}

	// Header with type and PTS all 0xFF and a zero payload length
	private static byte[] makeEndPacket()
	{
		// Unlike buildPacket(255, 0, 0), whose PTS bytes are zero, the all-0xFF PTS marks the
		// failure exits of getOutDecodedPacket: an unknown negative index or a missing audio
		// buffer.
		byte[] outBytes = new byte[TrakAxGlobals.HW_DECODE_HEADER_SIZE];
		Arrays.fill(outBytes, (byte)0);
		outBytes[TrakAxGlobals.HW_DECODE_RESULT_IDX] = (byte)255;
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_A] = (byte)255;
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_B] = (byte)255;
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_C] = (byte)255;
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_D] = (byte)255;
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_E] = (byte)255;
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_F] = (byte)255;
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_G] = (byte)255;
		outBytes[TrakAxGlobals.HW_DECODE_TIMESTAMP_IDX_H] = (byte)255;
		return outBytes;
	}

	/**
	 * Can be called repeatedly. Each resource is released only when non-null and then set to null,
	 * and failures are logged rather than thrown. The Surface is released before the
	 * SurfaceTexture it was built on.
	 */
	public final void clear()
	{
		m_bConfigured = false;
		if (m_mediaExtractor != null)
		{
			try
			{
				// Unselect only when configure recorded a track; a configure that failed early
				// leaves the index at -1.
				if (m_nTrackIndex != -1)
				{
					m_mediaExtractor.unselectTrack(m_nTrackIndex);
				}
				m_mediaExtractor.release();
				m_mediaExtractor = null;
			}
			catch (IllegalStateException exception)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [clear] threw IllegalStateException!");
				exception.printStackTrace();
			}
		}
		m_nTrackIndex = -1;
		if (m_mediaDecoder != null)
		{
			try
			{
				m_mediaDecoder.stop();
			}
			catch (IllegalStateException illegalStateException)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [clear] threw IllegalStateException!");
				illegalStateException.printStackTrace();
			}
			catch (Exception exception)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [clear] m_mediaDecoder.stop() threw Exception!");
				exception.printStackTrace();
			}
			// stop and release sit in separate try blocks, so a stop that throws still lets
			// release run.
			try
			{
				m_mediaDecoder.release();
			}
			catch (Exception exception)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [clear] m_mediaDecoder.release() threw Exception!");
				exception.printStackTrace();
			}
			m_mediaDecoder = null;
		}
		if (m_textureView != null)
			m_textureView = null;
		if (m_surface != null)
		{
			m_surface.release();
			m_surface = null;
		}
		if (m_surfaceTexture != null)
		{
			m_surfaceTexture.release();
			m_surfaceTexture = null;
		}
		m_bufferInfo = null;
		m_nTextureId = -1;
		m_strPath = null;
		m_lLastPTS = -1;
		m_bEndOfStream = false;
	}

	/**
	 * Returns true only when the first track of the matching kind (video/ or audio/) was selected
	 * and its decoder started. Earlier state is cleared first, so a false return leaves the object
	 * unconfigured. For video, nTextureId must be a positive texture name.
	 */
	public final boolean configure(String strPath, int nTextureId)
	{
		// Starts from a released state, so reconfiguring with a new path or texture first drops
		// the previous codec, extractor and surfaces.
		clear();
		if (decoder.m_isVideo)
		{
			if (nTextureId <= 0)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] !textureId");
				return false;
			}
			// Builds the render target: decoder output goes to a Surface over a SurfaceTexture
			// bound to nTextureId, and FrameAvailableListener handles each rendered frame.
			m_surfaceTexture = new SurfaceTexture(nTextureId);
			if (m_surfaceTexture == null)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] " + m_strTag + "!m_surfaceTexture");
			} else {
				m_surfaceTexture.setDefaultBufferSize(1920, 1080);
				m_surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener(this));
				m_surface = new Surface(m_surfaceTexture);
			}
		}
		// Declared outside the try, so the finally block can close the file on every exit once it
		// is open, the successful return included.
		RandomAccessFile hRaf = null;
		try
		{
			m_mediaExtractor = new MediaExtractor();
			if (m_mediaExtractor == null)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] !m_mediaExtractor");
				return false;
			}
			File hFile = new File(strPath);
			if (!hFile.exists())
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] !hFile.exists()");
				return false;
			}
			try {
				// Opened read-only, only to obtain the FileDescriptor handed to the extractor.
				hRaf = new RandomAccessFile(hFile, "r");
			}
			catch (Exception exception)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] new RandomAccessFile(hFile, \"r\" threw Exception:" + TrakAxApp.exceptionToString(exception));
				return false;
			}
			FileDescriptor inputFD = null;
			try
			{
				inputFD = hRaf.getFD();
			}
			catch (IOException exception)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] raf.getFD() threw IOException:" + TrakAxApp.exceptionToString(exception));
				exception.printStackTrace();
				return false;
			}
			if (inputFD == null)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] !fd");
				return false;
			}
			if (!inputFD.valid())
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] !fd.valid()");
				return false;
			}
			// An empty file is rejected; setDataSource is then given the whole file, from offset 0
			// to its length.
			long lFileLength = hFile.length();
			if (lFileLength < 1)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] lFileLength < 1");
				return false;
			}
			try
			{
				try
				{
					m_mediaExtractor.setDataSource(inputFD,0l,lFileLength);
				}
				catch (Exception exc)
				{
					Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] m_mediaExtractor.setDataSource() threw Exception:" + TrakAxApp.exceptionToString(exc));
					exc.printStackTrace();
					return false;
				}
				// Tracks are scanned in order and the first whose MIME prefix matches is used. A
				// track with no format or no MIME ends the search with false rather than being
				// skipped.
				for (int nIndex = 0; nIndex < m_mediaExtractor.getTrackCount(); nIndex++)
				{
					m_mediaFormat = m_mediaExtractor.getTrackFormat(nIndex);
					if (m_mediaFormat == null)
					{
						Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] !trackFormat");
						return false;
					}
					m_strMimeType = m_mediaFormat.getString(MediaFormat.KEY_MIME);
					if (m_strMimeType == null)
					{
						Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] !	m_strMimeType");
						return false;
					}
					if ((m_strMimeType.startsWith("video/") && decoder.m_isVideo) || (m_strMimeType.startsWith("audio/") && !decoder.m_isVideo))
					{
						m_mediaExtractor.selectTrack(nIndex);

						m_mediaDecoder = MediaCodec.createDecoderByType(m_strMimeType);
						if (m_mediaDecoder == null)
						{
							Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] !m_mediaDecoder");
							return false;
						}
						// Video decodes straight to the Surface. Audio gets a null surface, so its
						// output lands in the ByteBuffers that getOutDecodedPacket copies from.
						m_mediaDecoder.configure(m_mediaFormat, decoder.m_isVideo ? m_surface : null, null, 0);
						m_mediaDecoder.start();

						m_inputBuffers = m_mediaDecoder.getInputBuffers();
						m_outputBuffers = m_mediaDecoder.getOutputBuffers();

						// State is recorded and m_bConfigured is set only after the decoder has
						// started, so every earlier return leaves it false.
						m_nTrackIndex = nIndex;
						m_strPath = strPath;
						m_nTextureId = nTextureId;
						m_bufferInfo = new MediaCodec.BufferInfo();
						m_bConfigured = true;
						return true;
					}
				}
				// No matching track falls through to return false, and the finally block still
				// closes the file.
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure]  Did not find target track to decode!");
			}
			catch (IllegalStateException illegalStateException)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] m_mediaExtractor.setDataSource() threw IllegalStateException:" + TrakAxApp.exceptionToString(illegalStateException));
				illegalStateException.printStackTrace();
				return false;
			}
			return false;
		}
		catch (IllegalStateException illegalStateException)
		{
			Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] m_mediaDecoder.start() or m_mediaDecoder.getXXXBuffers() threw IllegalStateException:" + TrakAxApp.exceptionToString(illegalStateException));
			illegalStateException.printStackTrace();
		}
		catch (Exception exception)
		{
			Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] threw an unexpected Exception!" + TrakAxApp.exceptionToString(exception));
			exception.printStackTrace();
		}
		finally
		{
			if (hRaf != null)
			{
				try
				{
					hRaf.close();
				}
				catch (IOException exception)
				{
					Log.e("[J]TrakAx", m_strTag + " [FAIL] [configure] raf.close()) threw IOException!");
					exception.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Feeds at most one compressed sample per call and returns a status. It returns the sample's
	 * PTS in microseconds when a sample was queued, -1 when the end-of-stream buffer was queued,
	 * -2 when no input buffer freed up within the 10000 µs wait, and -4 when anything threw.
	 * Example: a 512-byte sample at 40000 µs returns 40000 and advances the extractor.
	 */
	public final long putInEncodedBuffer()
	{
		long sampleTime = -1;
		try
		{
			int nInIndex = m_mediaDecoder.dequeueInputBuffer (10000);
			if (nInIndex >= 0)
			{
				ByteBuffer buffer = m_inputBuffers[nInIndex];
				int sampleSize = m_mediaExtractor.readSampleData (buffer, 0);
				// A zero-size read is also treated as end of stream: the buffer goes back empty with
				// the end-of-stream flag, so the decoder hands out the frames it still holds.
				if  (sampleSize > 0)
				{
					sampleTime = m_mediaExtractor.getSampleTime ();
					m_mediaDecoder.queueInputBuffer(nInIndex, 0, sampleSize, sampleTime, 0);
					// advance returns false past the last sample, so end of stream is flagged as
					// soon as the final sample is queued. The empty end-of-stream buffer is sent
					// on a later call, when readSampleData finds nothing.
					m_bEndOfStream = !m_mediaExtractor.advance ();
				} else
				{
					sampleTime = -1;
					m_bEndOfStream = true;
					m_mediaDecoder.queueInputBuffer(nInIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				}
			} else {
				sampleTime = -2;
			}
		}
		catch(Exception exception)
		{
			Log.e("[J]TrakAx", m_strTag + " [FAIL] [putInEncodedBuffer]threw Exception!");
			exception.printStackTrace();
			sampleTime = -4;
		}
		return sampleTime;
	}

	/**
	 * Drains at most one decoder output per call, waiting up to 100000 µs, and reports the result
	 * in the packet's first byte. It is 253 when the output buffer array changed, 254 when the
	 * output format changed, 255 with a zero PTS when nothing is ready, and 0 with the size and
	 * PTS of a decoded buffer. Failures return makeEndPacket's all-0xFF header, and a video frame
	 * that could not be shown returns null.
	 */
	public final byte[] getOutDecodedPacket()
	{
		byte[] outBytes = null;
		try
		{
			if (m_bEndOfStream && (m_bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
			{
				// Once the decoder has handed out its end-of-stream buffer, no output is drained.
				// The caller gets the same zero-PTS 255 header as on a timeout.
				return buildPacket((byte)255,0, 0);
			}
			int outIndex = m_mediaDecoder.dequeueOutputBuffer(m_bufferInfo,100000);
			switch (outIndex)
			{
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
				{
					// Later output indexes refer to the new array, so the cached one is replaced
					// before the caller is told.
					m_outputBuffers = m_mediaDecoder.getOutputBuffers();
					return buildPacket((byte)253,0, 0);
				}
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
				{
					return buildPacket((byte)254,0, 0);
				}
				case MediaCodec.INFO_TRY_AGAIN_LATER:
				{
					return buildPacket((byte)255,0, 0);
				}
			}
			if (outIndex < 0)
			{
				Log.e("[J]TrakAx", m_strTag + " [FAIL] [getOutDecodedPacket] outIndex < 0");
				return makeEndPacket();
			}
			// An empty buffer, such as the end-of-stream one, carries no samples and renders no
			// frame, so the frame listener would never release the video wait below. It goes back
			// unrendered, and the caller gets the zero-PTS 255 header.
			if (m_bufferInfo.size == 0)
			{
				m_mediaDecoder.releaseOutputBuffer(outIndex, false);
				return buildPacket((byte)255,0, 0);
			}
			if (!decoder.m_isVideo)
			{
				// Audio path: the decoded bytes are copied in right after the header, reading from
				// position 0 after a rewind. The buffer's position is reset again before it goes
				// back to the codec.
				ByteBuffer outBuffer = m_outputBuffers[outIndex];
				if (outBuffer == null)
				{
					Log.e("[J]TrakAx", m_strTag + " [FAIL] [getOutDecodedPacket] !m_outputBuffers[outIndex(" + outIndex + ")]");
					return makeEndPacket();
				}
				outBytes = buildPacket((byte)0,m_bufferInfo.size, m_bufferInfo.presentationTimeUs);
				((Buffer) outBuffer).rewind();
				outBuffer.get(outBytes,TrakAxGlobals.HW_DECODE_HEADER_SIZE,m_bufferInfo.size);
				((Buffer) m_outputBuffers[outIndex]).rewind();
				m_mediaDecoder.releaseOutputBuffer(outIndex, false);
			} else {
				// Only one video frame may be in flight. A non-null latch means an earlier render
				// is still awaited; the buffer goes back unrendered and the call returns null.
				if (decoder.m_completeLatch == null)
				{
					decoder.m_completeLatch = new CountDownLatch(1);
					decoder.m_bDecoderFailed = false;
					// Render to the surface and wait until the frame listener has handled it
					m_mediaDecoder.releaseOutputBuffer(outIndex, true);
					// For video the packet is only the header; the pixels reach the caller through
					// the GL texture updated by the listener.
					outBytes = buildPacket((byte)0,m_bufferInfo.size, m_bufferInfo.presentationTimeUs);
					try
					{
						// await has no timeout, so this thread blocks until FrameAvailableListener
						// counts the latch down. An interrupt is only logged, and the code then
						// goes on to the failure check.
						decoder.m_completeLatch.await();
					}
					catch (InterruptedException ie) {
						Log.e("[J]TrakAx", m_strTag + " [FAIL] [getOutDecodedPacket] m_completeLatch.await() threw InterruptedException");
						ie.printStackTrace();
					}
					// Cleared so the next video output can start a fresh wait; a failure flag set
					// by the listener turns the result into null.
					decoder.m_completeLatch = null;
					if (decoder.m_bDecoderFailed)
					{
						Log.e("[J]TrakAx", m_strTag + " [FAIL] [getOutDecodedPacket] m_bDecodeError == true - Decode failure reported!");
						return null;
					}
				}
				else
				{
					Log.e("[J]TrakAx", m_strTag + " [FAIL] [getOutDecodedPacket] m_completeLatch != null");
					m_mediaDecoder.releaseOutputBuffer(outIndex, false);
					return null;
				}
			}
		}
		catch(Exception exception)
		{
			// On an exception outBytes is returned as it stands, which is null unless a packet was
			// built before the throw.
			Log.e("[J]TrakAx", m_strTag + " [FAIL] [getOutDecodedPacket] Caught Exception!");
			exception.printStackTrace();
		}
		return outBytes;
	}
}

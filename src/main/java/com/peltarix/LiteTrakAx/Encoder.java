/*
 * Wraps one Android MediaCodec hardware encoder, either AVC video or AAC audio, and feeds its
 * output into the muxer shared through MainActivity.theMediaMuxer. JNIinitVideo or JNIinitAudio
 * first tears down any earlier codec, then picks the first matching encoder, configures it, starts
 * it and caches its buffer arrays. After that, each JNIencodeBuffer call copies one
 * EncoderPacket's raw bytes into a codec input buffer. It then drains output until one encoded
 * buffer can be written to the muxer track. That track is registered on the codec's format-change
 * event. JNIdeInit stops the codec and the muxer track and returns the instance to its pre-init
 * state. The static JNI methods let native code get packets, the shared encoders and muxer setup
 * without holding a MainActivity.
 */
package com.peltarix.LiteTrakAx;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Encoder 
{
	public static final String DEFAULT_VIDEO_FORMAT = "video/avc";
	public static final String DEFAULT_AUDIO_FORMAT = "audio/mp4a-latm";
	private static final boolean LOG = false;
    private static final boolean LOG_VERBOSE = false;
	private String logTag = "[Encoder]";
	private static String STATIC_CLASSNAME = "[Encoder::Static]";
	private boolean isVideo = false;

	private MediaCodec m_encoder = null;
	private MediaCodec.BufferInfo m_bufferInfoEncoder = null;
    private ByteBuffer[] m_encoderInputBuffers = null;
    private ByteBuffer[] m_outputEncoderBuffers = null;
	/**
	 * MIME type passed to selectCodec and into the MediaFormat; it is fixed by the constructor's
	 * video/audio choice and restored to the same value by JNIdeInit.
	 */
	private String m_outputMimeFormat = null;
	private boolean m_bHasStarted = false;
	/**
	 * Format the codec was configured with; JNIgetVideoColourSpace reads the chosen color format
	 * back from it, and it is null until an init succeeds far enough to create it.
	 */
	private MediaFormat m_mediaFormat = null;
	/**
	 * Muxer track for this encoder's output; -1 means no track has been added yet, and
	 * JNIencodeBuffer refuses a second format change while it holds a real index.
	 */
	private int m_iMuxerTrackIndex = -1;

	/**
	 * The flag fixes both the log tag and the output MIME type for the life of the object; the
	 * codec itself is not created until an init call.
	 */
	public Encoder(boolean aIsVideo)
	{
		logTag = (aIsVideo ? "[Encoder::Video]" : "[Encoder::Audio]");

		this.isVideo = aIsVideo;
		if(this.isVideo)
			 this.m_outputMimeFormat = Encoder.DEFAULT_VIDEO_FORMAT;
		else 
			this.m_outputMimeFormat = Encoder.DEFAULT_AUDIO_FORMAT;
	}

	/**
	 * Returns null instead of a half-built packet when either direct buffer could not be
	 * allocated, such as when a capacity is zero or negative; the partial packet's buffers are
	 * dropped first.
	 */
	public static EncoderPacket JNIallocateEncoderPacket(int aiRawBufferCapacity, int aiEncodedBufferCapacity)
	{
		EncoderPacket packetToReturn = new EncoderPacket(aiRawBufferCapacity, aiEncodedBufferCapacity);

		if (!packetToReturn.m_bBuffersAreAllocated)
		{
			Log.e("[J]TrakAx", STATIC_CLASSNAME + " [FAIL] packetToReturn == null!");
			packetToReturn.JNIexplicitlyFree();
			packetToReturn = null;
		}

		return packetToReturn;
	}

	/**
	 * Only forwards to the shared muxer; a missing muxer is logged and otherwise ignored.
	 */
	public static void JNIdeInitMuxer()
	{
		if (MainActivity.theMediaMuxer == null)
		{
			Log.e("[J]TrakAx", STATIC_CLASSNAME + " [FAIL] -[JNIdeInitMuxer] !MainActivity.theMediaMuxer");
			return;
		}
		MainActivity.theMediaMuxer.DeInitMuxer();
		return;
	}

	/**
	 * Hands native code the encoder instance held by MainActivity; this class never creates it.
	 */
	public static Encoder JNIgetHwAudioEncoder()
	{
		return MainActivity.getHwAudioEncoder();
	}

	public static Encoder JNIgetHwVideoEncoder()
	{
		return MainActivity.getHwVideoEncoder();
	}
	
	/**
	 * Returns false without touching anything when MainActivity has no muxer; otherwise the
	 * muxer's own result is passed through.
	 */
	public static boolean JNIinitMuxer(String astrSavePath, boolean abIsVideo)
	{
		if (MainActivity.theMediaMuxer == null)
		{
			Log.e("[J]TrakAx", STATIC_CLASSNAME + " [FAIL] -[JNIinitMuxer] !MainActivity.theMediaMuxer");
			return false;
		}
		else
			return MainActivity.theMediaMuxer.InitMuxer(astrSavePath, abIsVideo);
	}
	
	/**
	 * Maps a CodecCapabilities color constant to a readable label for log messages only; 0 gives
	 * "InvalidColorFormat" and any value not listed gives "UnknownColorFormat".
	 */
	private static String colorFormatToString(int aiColorFormatValue)
	{
		String strReturn = "??";
		switch(aiColorFormatValue)
		{
			case 0:
			{
				strReturn = "InvalidColorFormat";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatMonochrome:
			{
				strReturn = "COLOR_FORMATMonochrome";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format8bitRGB332:
			{
				strReturn = "COLOR_FORMAT8bitRGB332";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format12bitRGB444:
			{
				strReturn = "COLOR_FORMAT12bitRGB4444";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format16bitARGB4444:
			{
				strReturn = "COLOR_FORMAT16bitARGB4444";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format16bitARGB1555:
			{
				strReturn = "COLOR_FORMAT16bitARGB1555";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format16bitRGB565:
			{
				strReturn = "COLOR_FORMAT16bitRGB565";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format16bitBGR565:
			{
				strReturn = "COLOR_FORMAT16bitBGR565";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format18bitRGB666:
			{
				strReturn = "COLOR_FORMAT18bitRGB666";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format18bitARGB1665:
			{
				strReturn = "COLOR_FORMAT18bitARGB1665";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format19bitARGB1666:
			{
				strReturn = "COLOR_FORMAT19bitARGB1666";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format24bitRGB888:
			{
				strReturn = "COLOR_FORMAT24bitRGB888";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format24bitBGR888:
			{
				strReturn = "COLOR_FORMAT24bitBGR888";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format24bitARGB1887:
			{
				strReturn = "COLOR_FORMAT24bitARGB1887";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format25bitARGB1888:
			{
				strReturn = "COLOR_FORMAT25bitARGB1888";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitBGRA8888:
			{
				strReturn = "COLOR_FORMAT32bitBGRA8888";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitARGB8888:
			{
				strReturn = "COLOR_FORMAT32bitARGB8888";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411Planar:
			{
				strReturn = "COLOR_FORMATYUV411Planar";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
			{
				strReturn = "COLOR_FORMATYUV420PackedPlanar";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411PackedPlanar:
			{
				strReturn = "COLOR_FORMATYUV411PackedPlanar";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
			{
				strReturn = "COLOR_FORMATYUV420Planar";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
			{
				strReturn = "COLOR_FORMATYUV420SemiPlanar";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422Planar:
			{
				strReturn = "COLOR_FORMATYUV422Planar";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422PackedPlanar:
			{
				strReturn = "COLOR_FORMATYUV422PackedPlanar";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422SemiPlanar:
			{
				strReturn = "COLOR_FORMATYUV422SemiPlanar";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYCbYCr:
			{
				strReturn = "COLOR_FORMATYCbYCr";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYCrYCb:
			{
				strReturn = "COLOR_FORMATYCrYCb";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatCbYCrY:
			{
				strReturn = "COLOR_FORMATCbYCrY";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatCrYCbY:
			{
				strReturn = "COLOR_FORMATCrYCbY";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV444Interleaved:
			{
				strReturn = "COLOR_FORMATYUV444Interleaved";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatRawBayer8bit:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatRawBayer8bitcompressed:
			{
				strReturn = "COLOR_FORMATRawBayer8bitcompressed";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatRawBayer10bit:
			{
				strReturn = "COLOR_FORMATRawBayer10bit";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatL2:
			{
				strReturn = "COLOR_FORMATL2";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatL4:
			{
				strReturn = "COLOR_FORMATL4";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatL8:
			{
				strReturn = "COLOR_FORMATL8";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatL16:
			{
				strReturn = "COLOR_FORMATL16";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatL24:
			{
				strReturn = "COLOR_FORMATL24";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatL32:
			{
				strReturn = "COLOR_FORMATL32";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
			{
				strReturn = "COLOR_FORMATYUV420PackedSemiPlanar";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422PackedSemiPlanar:
			{
				strReturn = "COLOR_FORMATYUV422PackedSemiPlanar";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format18BitBGR666:
			{
				strReturn = "COLOR_FORMAT18bitBGR666";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format24BitARGB6666:
			{
				strReturn = "COLOR_FORMAT24bitARGB6666";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_Format24BitABGR6666:
			{
				strReturn = "COLOR_FORMAT24bitABGR6666";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
			{
				strReturn = "COLOR_TI_FORMATYUV420PackedSemiPlanar";
				break;
			}
			case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
			{
				strReturn = "COLOR_QCOM_FORMATYUV420SemiPlanar";
				break;
			}
			default:
			{
				strReturn = "UnknownColorFormat";
			}
		}
		
		return strReturn; 
	}
	
	/**
	 * Only the three YUV420 layouts accepted here can be chosen by selectColorFormat; every other
	 * format a codec offers is skipped.
	 */
	private static boolean isRecognizedColorFormat(int aiColorFormatValue)
	{
		boolean bResult = false;
		switch(aiColorFormatValue)
		{
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
			{
			bResult = true;
			break;
			}
			default:
			{
				bResult = false;
			}
		}
		return bResult; 
	}
	
    /**
     * Walks MediaCodecList in its index order and returns the first encoder that lists the MIME
     * type, comparing case-insensitively; decoders are skipped, and null means no encoder matched.
     */
    public static MediaCodecInfo selectCodec(String strRequestedMimeType)
    {
		if (strRequestedMimeType == null)
		{
			Log.e("[J]TrakAx", STATIC_CLASSNAME + " [FAIL] [selectCodec] strRequestedMimeType == null");
			return null;
		}
        int iCodecInfoCount = MediaCodecList.getCodecCount();
        for (int iCodecInfoIndex = 0; iCodecInfoIndex < iCodecInfoCount; iCodecInfoIndex++)
        {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(iCodecInfoIndex);
            if (!codecInfo.isEncoder())
            {
                continue;
            }

            String[] strSupportedMimeTypes = codecInfo.getSupportedTypes();
			if (strSupportedMimeTypes == null)
			{
				Log.e("[J]TrakAx", STATIC_CLASSNAME + " [FAIL] [selectCodec] codecInfo.getSupportedTypes() returned null!");
				continue;
			}

                // A codec that supports several types is returned on its first matching entry, so
                // later entries are never checked.
                for (int i = 0; i < strSupportedMimeTypes.length; ++i)
                {
                    if (strSupportedMimeTypes[i].equalsIgnoreCase(strRequestedMimeType))
                    {
                        return codecInfo;
                    }
                }
        }
        return null;
    }	

    /**
     * Returns the first color format in the codec's own preference list that
     * isRecognizedColorFormat accepts, or 0 when none do or the capabilities are missing. For
     * example, a list of a surface format, then YUV420SemiPlanar, then YUV420Planar yields
     * YUV420SemiPlanar. JNIinitVideo treats 0 as failure.
     */
    private static int selectColorFormat(MediaCodecInfo aMediaCodecInfo, String strMimeType)
	{
		int colourSpaceReturn =  0;
		if (strMimeType == null)
		{
			Log.e("[J]TrakAx", STATIC_CLASSNAME + " [FAIL] strMimeType == null");
			return colourSpaceReturn;
		}

        MediaCodecInfo.CodecCapabilities capabilites = aMediaCodecInfo.getCapabilitiesForType(strMimeType);
        if (capabilites == null)
        {
            Log.e("[J]TrakAx", STATIC_CLASSNAME + " [FAIL] -[selectColorFormat] getCapabilitiesForType(" + strMimeType + ") failed!");
            return colourSpaceReturn;
        }

        for (int i = 0; i < capabilites.colorFormats.length; i++)
        {
            int iColorFormatCurrentInList = capabilites.colorFormats[i];

			if (isRecognizedColorFormat(iColorFormatCurrentInList))
			{
				return iColorFormatCurrentInList;
			}
        }
        return colourSpaceReturn;
    }

	/**
	 * Safe to call before any init because the codec release is guarded; both init methods call it
	 * first, so re-initialising releases the old codec and closes its muxer track.
	 */
	public void JNIdeInit()
    {
        if (this.m_encoder != null)
        {
            this.m_encoder.stop();
            this.m_encoder.release();
            this.m_encoder = null;
        }
        this.m_encoderInputBuffers = null;
        this.m_outputEncoderBuffers = null;
        
        // Restores the MIME type that both init methods read, keeping the object reusable after
        // teardown.
        this.m_outputMimeFormat = (this.isVideo == true ? Encoder.DEFAULT_VIDEO_FORMAT : Encoder.DEFAULT_AUDIO_FORMAT);
        
		// The track index is handed over before being reset to -1 below, so the muxer sees the
		// index this encoder actually used.
		MainActivity.theMediaMuxer.StopTrack(this.m_iMuxerTrackIndex);
        this.m_mediaFormat = null;
        this.m_iMuxerTrackIndex = -1;
    }

    /**
     * Encodes one packet synchronously and returns true once one encoded output buffer has reached
     * the muxer. False can also mean the input was already queued but the codec produced no output
     * within its one-second wait; that output surfaces on a later call. Format-change and
     * buffer-change events are handled inside the loop without ending the call.
     */
    public boolean JNIencodeBuffer(EncoderPacket packetToEncode)
    {
        if (packetToEncode == null)
        {
            Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] packetToEncode == null!");
            return false;
        }
		if (packetToEncode.m_bBuffersAreAllocated == false)
		{
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] packetToEncode.m_bBuffersAreAllocated == false");
            return false;
		}

		// Resets the packet's result to -1 and its EOS flag, so a false return leaves m_iResult at
		// -1 for the caller.
		packetToEncode.readyForEncodedData();
		packetToEncode.m_bytBuffEncodedData.clear();
 
        // The timeout is in microseconds, so this waits up to one second for a free input slot
        // before giving up.
        int iInputBufferIndex = this.m_encoder.dequeueInputBuffer(1000000);
		if (iInputBufferIndex < 0)
		{
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] dequeueInputBuffer() returned invalid imput buffer index!");
            return false;
		}
		
		// Indexes the array cached at init; it assumes a started codec, since m_encoder and this
		// array are only set by an init method.
		ByteBuffer bytBuffEncoderInput = this.m_encoderInputBuffers[iInputBufferIndex];
		if (bytBuffEncoderInput == null)
		{
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] m_encoderInputBuffers[" + iInputBufferIndex + "] == null!");
            return false;
		}

		// Clearing the codec buffer and rewinding the raw data makes the copy start at offset 0 on
		// both sides and send every byte up to the raw buffer's limit.
		bytBuffEncoderInput.clear();
		packetToEncode.m_bytBuffRawData.rewind();
        
        // Rejects a packet whose raw data would overflow the codec's input slot. For example, a
        // 4096-byte raw limit against a 3110-byte slot fails here before any copy. The dequeued
        // slot is not returned to the codec on this path.
        if (packetToEncode.m_bytBuffRawData.limit() > bytBuffEncoderInput.limit())
        {
            Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] packetToEncode.m_bytBuffRawData.limit["+packetToEncode.m_bytBuffRawData.limit()+"] > bytBuffEncoderInput.limit["+bytBuffEncoderInput.limit()+"]");
            return false;
        }

        try
		{
            bytBuffEncoderInput.put(packetToEncode.m_bytBuffRawData);
		}
		catch(Exception ex)
		{
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] bytBuffEncoderInput.put() threw Exception!");
			ex.printStackTrace();
			return false;
		}
        long lTsUsec = packetToEncode.m_lTsUsec;

		try
		{
        // The size queued is the raw buffer's limit, matching the bytes just copied, and the
        // packet's timestamp becomes the frame's presentation time.
        this.m_encoder.queueInputBuffer(iInputBufferIndex, 0, packetToEncode.m_bytBuffRawData.limit(), lTsUsec, 0);
		}
		catch(MediaCodec.CryptoException excCrypto)
		{
            Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] m_encoder.queueInputBuffer() threw MediaCodec.CryptoException");
            excCrypto.printStackTrace();
            return false;
		}

        int iDequedEncodedBufferIndex;
        // Each wait for output is also up to one second; the loop ends only on
        // INFO_TRY_AGAIN_LATER or by returning from inside.
        while ((iDequedEncodedBufferIndex = this.m_encoder.dequeueOutputBuffer(this.m_bufferInfoEncoder, 1000000)) != MediaCodec.INFO_TRY_AGAIN_LATER)
        {
        switch (iDequedEncodedBufferIndex)
        {
			case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
            {
                // After this status the old array's buffers are stale, so later indices must be
                // looked up in the fresh array.
                this.m_outputEncoderBuffers = this.m_encoder.getOutputBuffers();
                continue;
            }
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            {
                // The codec's real output format, which carries the codec-specific data, is what
                // registers the track. That is why the muxer track cannot be added at init time.
                MediaFormat newMediaFormat = this.m_encoder.getOutputFormat();
                if (this.m_iMuxerTrackIndex != -1)
                { 
                    Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] m_iMuxerTrackIndex["+this.m_iMuxerTrackIndex+"] Allready allocated!");
                    return false;
                }
                if (newMediaFormat == null)
                {
                    Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] !newMediaFormat");
                    return false;
                }
                // The video/audio choice made in the constructor decides which muxer track kind is
                // added.
                if (isVideo)
                    this.m_iMuxerTrackIndex = MainActivity.theMediaMuxer.AddVideoTrack(newMediaFormat);
                else
                    this.m_iMuxerTrackIndex = MainActivity.theMediaMuxer.AddAudioTrack(newMediaFormat);

                if (this.m_iMuxerTrackIndex < 0)
                {
                    Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] m_iMuxerTrackIndex["+this.m_iMuxerTrackIndex+"] < 0!");
                    return false;
                }
                continue;
            }
			case MediaCodec.INFO_TRY_AGAIN_LATER:
			{
				return false;
			}
			default:
            {
                // a non-negative index is an encoded output buffer, handled below
                if (iDequedEncodedBufferIndex >= 0)
                    break;
				Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] Unexpected result["+iDequedEncodedBufferIndex+"] dequeueOutputBuffer!");
				
				return false;
            }
        }
			if (this.m_outputEncoderBuffers[iDequedEncodedBufferIndex] == null)
			{
				Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] m_encoderInputBuffers["+iInputBufferIndex+"] == null!");
				return false;
			}

			// Rewinding the codec's output buffer before duplicating means the copy starts at
			// position 0.
			this.m_outputEncoderBuffers[iDequedEncodedBufferIndex].rewind();
			
			try
			{
				ByteBuffer bytBuffTemp;
				bytBuffTemp = this.m_outputEncoderBuffers[iDequedEncodedBufferIndex].duplicate();
				if (bytBuffTemp == null)
				{
					Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] !bytBuffTemp");
					return false;
				}
				bytBuffTemp.limit(this.m_bufferInfoEncoder.size);
				if ((this.m_bufferInfoEncoder.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
				{
					// The codec config data was pulled out and fed to the muxer when we got
					// the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
					this.m_bufferInfoEncoder.size = 0;
				}
				if (this.m_bufferInfoEncoder.size != 0)
				{
					// Position and limit are set from BufferInfo so the muxer sees exactly the
					// encoded bytes. For example, offset 0 and size 1200 give position 0 and limit
					// 1200.
					ByteBuffer encoderOutputBuffer = m_outputEncoderBuffers[iDequedEncodedBufferIndex];
					encoderOutputBuffer.position(this.m_bufferInfoEncoder.offset);
					encoderOutputBuffer.limit(this.m_bufferInfoEncoder.offset + this.m_bufferInfoEncoder.size);

					// The output buffer is released back to the codec even on a failed write, so
					// the codec does not run out of output slots.
					if (!MainActivity.theMediaMuxer.WriteEncodedData(encoderOutputBuffer, this.m_iMuxerTrackIndex, this.m_bufferInfoEncoder))
					{
						Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] WriteEncodedData()!");
						this.m_encoder.releaseOutputBuffer(iDequedEncodedBufferIndex, false);
						return false;
					}
				}
			}
			catch(Exception ex)
			{
				Log.e("[J]TrakAx", this.logTag + " [FAIL] -[EncodeBuffer] packetToEncode.m_bytBuffEncodedData.put() threw Exception!");
				ex.printStackTrace();
				return false;
			}
			
			// Clearing restores the full position and limit on the codec's buffer before it is
			// released below.
			this.m_outputEncoderBuffers[iDequedEncodedBufferIndex].clear();
			
			// The packet's encoded bytes go to the muxer rather than into m_bytBuffEncodedData;
			// the packet only receives the result code, the timestamp and the EOS flag.
			packetToEncode.m_iResult = 0;

			// The timestamp is replaced with the encoder's output time, which can belong to an
			// earlier input than the one just queued.
			packetToEncode.m_lTsUsec = this.m_bufferInfoEncoder.presentationTimeUs;
			
			if ((this.m_bufferInfoEncoder.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
			{
				packetToEncode.m_bIsEos = true;
			}

			this.m_encoder.releaseOutputBuffer(iDequedEncodedBufferIndex, false);

			// Returns after the first encoded buffer, so any further ready output waits for the
			// next call.
			return true;
        }
		
		return false;
    }

    /**
     * Returns the color format JNIinitVideo chose and stored in m_mediaFormat, or 0 when no format
     * has been set up.
     */
    public int JNIgetVideoColourSpace()
	{
		int iVideoColourspace = 0;
		if (this.m_mediaFormat == null)
		{
			Log.e("[J]TrakAx", STATIC_CLASSNAME + " [FAIL] GetVideoColourSpace(): !m_mediaFormat");
			return iVideoColourspace;
		}
		
		iVideoColourspace = this.m_mediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
		return iVideoColourspace;
	}	

	/**
	 * Throws IOException when the codec cannot be created by name. A true result means the codec
	 * is configured and started, with its buffer arrays cached for JNIencodeBuffer.
	 */
	public boolean JNIinitAudio(int aiSampleRate, int aiBitrateBps, int aiNumOfAudioChannles) throws IOException
	{
    	boolean bReturn = false;
		this.JNIdeInit();
		if (m_outputMimeFormat == null)
		{
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[JNIinitAudio] m_outputMimeFormat == null");
			return bReturn;
		}

		// The BufferInfo is created once and reused across re-initialisations and every
		// dequeueOutputBuffer call.
		if (m_bufferInfoEncoder == null)
			m_bufferInfoEncoder = new MediaCodec.BufferInfo();

        m_mediaFormat = new MediaFormat();
		m_mediaFormat.setString(MediaFormat.KEY_MIME, this.m_outputMimeFormat);
		// Requests the AAC Low Complexity profile; the remaining keys come straight from the
		// caller.
		m_mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		m_mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, aiSampleRate);
		m_mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, aiNumOfAudioChannles);
		m_mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, aiBitrateBps);
		
		MediaCodecInfo codecInfo = Encoder.selectCodec(m_outputMimeFormat);

        if (codecInfo == null)
        {
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[JNIinitAudio] selectCodec(" + m_outputMimeFormat + ") failed!");
			return bReturn;
        }

        m_encoder = MediaCodec.createByCodecName(codecInfo.getName());
        if (m_encoder == null)
        {
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[JNIinitAudio] createByCodecName(" + codecInfo.getName() + ") failed!");
			return bReturn;
        }
        // Passing no surface and the encode flag makes this a ByteBuffer-input encoder, which the
        // JNIencodeBuffer copy path relies on.
        m_encoder.configure(m_mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		
        bReturn = true;

        // getInputBuffers and getOutputBuffers are only valid after start, so these calls must
        // keep this order.
        m_encoder.start();
		
		this.m_encoderInputBuffers = this.m_encoder.getInputBuffers();
		this.m_outputEncoderBuffers = this.m_encoder.getOutputBuffers();

        return bReturn;
	}

	/**
	 * Same sequence as JNIinitAudio, with one extra step: a YUV420 input color format must be
	 * found before the format is built. Without one, no codec is created and false is returned.
	 */
	public boolean JNIinitVideo(int aiBitrateBps, int aiWidthPx, int aiHeightPx, int aiFrameRateHz) throws IOException
	{
  		boolean bReturn = false;
		this.JNIdeInit();

		if (m_outputMimeFormat == null)
		{
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[configureVideo] m_outputMimeFormat == null");
			return bReturn;
		}

		if (m_bufferInfoEncoder == null)
			m_bufferInfoEncoder = new MediaCodec.BufferInfo();
		
    	MediaCodecInfo codecInfo = Encoder.selectCodec(m_outputMimeFormat);
        if (codecInfo == null)
        {
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[configureVideo] selectCodec(" + m_outputMimeFormat + ") failed!");
			return bReturn;
        }

		// The codec is chosen first because the usable color format depends on that codec's
		// capabilities.
		int selectedColorFormat = Encoder.selectColorFormat(codecInfo, m_outputMimeFormat);
		if(selectedColorFormat == 0)
		{
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[configureVideo] selectColorFormat() returned " + colorFormatToString(selectedColorFormat) + "!");
			return bReturn;
		}
		
		this.m_mediaFormat = MediaFormat.createVideoFormat(this.m_outputMimeFormat, aiWidthPx, aiHeightPx);
		if (this.m_mediaFormat == null)
		{
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[configureVideo]  MediaFormat.createVideoFormat() failed!");
			return bReturn;
		}
		
		this.m_mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, selectedColorFormat);
	
		this.m_mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, aiBitrateBps);
		this.m_mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, aiFrameRateHz);
		// The key-frame interval is in seconds, so this asks for about one key frame per second of
		// video.
		this.m_mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		
		this.m_encoder = MediaCodec.createByCodecName(codecInfo.getName());
        if (this.m_encoder == null)
        {
			Log.e("[J]TrakAx", this.logTag + " [FAIL] -[configureVideo]  MediaFormat.createByCodecName(" + codecInfo.getName() + ") failed!");
			return bReturn;
  		}

        this.m_encoder.configure(this.m_mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		bReturn = true;

        this.m_encoder.start();

		// Cached arrays are indexed by the buffer indices from dequeueInputBuffer and
		// dequeueOutputBuffer until the codec reports a buffer change.
		this.m_encoderInputBuffers = this.m_encoder.getInputBuffers();
		this.m_outputEncoderBuffers = this.m_encoder.getOutputBuffers();

		return bReturn;
	}
}

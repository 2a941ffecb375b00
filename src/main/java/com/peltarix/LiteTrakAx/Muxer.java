/*
 * Writes encoded audio samples, and optionally video samples, into an MPEG-4 file through
 * Android's MediaMuxer. InitMuxer opens the output and records whether a video track is expected.
 * AddAudioTrack and AddVideoTrack register formats, and the muxer starts by itself as soon as
 * every expected track is present. WriteEncodedData accepts samples only after that start, and
 * StopTrack clears a track and finalizes the file once no expected track remains. The fields are
 * read and written under the shared lock object, and DeInitMuxer or a new InitMuxer releases the
 * muxer and resets the track indices.
 */
package com.peltarix.LiteTrakAx;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Muxer {

    private final static boolean LOG = false;

    private String tag = "[Muxer]";

    /**
     * Null until InitMuxer succeeds, and set back to null whenever StopMuxer releases it.
     */
    private MediaMuxer muxer = null;
    private boolean muxerStarted = false;
    /**
     * Sets the start and stop rule: false means audio alone is enough, true means both an audio
     * and a video track are needed.
     */
    private boolean hasVideo = false;
    private String outputPath = null;
    /**
     * Guards the muxer state. Java monitors are reentrant, so InitMuxer can call DeInitMuxer,
     * which calls StopMuxer, while already holding this lock.
     */
    private Object lock = new Object();
    /**
     * A value of -1 means no track of that kind is registered; otherwise it holds the index that
     * MediaMuxer returned.
     */
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;

    /**
     * MediaMuxer accepts no addTrack calls once started, so this waits until each expected track
     * has an index. Example: with hasVideo true, audio at 0 and video still -1, the muxer stays
     * stopped; when AddVideoTrack stores 1, it starts. A muxer that has already started is left
     * alone.
     */
    private void startMuxerIfReady() {
        synchronized (lock) {
            if (!muxerStarted) {
                boolean ready;
                if (!hasVideo) {
                    ready = (audioTrackIndex != -1);
                } else {
                    ready = (videoTrackIndex != -1 && audioTrackIndex != -1);
                }
                if (ready) {
                    this.muxer.start();
                    muxerStarted = true;
                }
            }
        }
    }

    /**
     * Allows one audio track per session: a second call returns -1 without touching the stored
     * index. If AddTrack yields -1, the index stays -1, so the call can be repeated.
     */
    public int AddAudioTrack(MediaFormat mfTrackFormat) {
        synchronized (lock) {
            if (audioTrackIndex != -1) {
                Log.e("[J]TrakAx", tag + " [FAIL] [AddAudioTrack] "
                        + "m_iAudioTrackIdx[" + audioTrackIndex + "] != -1!");
                return -1;
            }
            audioTrackIndex = AddTrack(mfTrackFormat);
            if (audioTrackIndex == -1) {
                Log.e("[J]TrakAx", tag + " [FAIL] [AddAudioTrack] "
                        + "m_iAudioTrackIdx[" + audioTrackIndex + "] == -1!");
                return audioTrackIndex;
            }
            startMuxerIfReady();
        }
        return audioTrackIndex;
    }

    /**
     * Returns the muxer's track index, or -1 for a null format or no muxer. It neither stores the
     * index nor starts the muxer, so a track added by calling this directly is not counted by the
     * start and stop rules.
     */
    public int AddTrack(MediaFormat mfTrackFormat) {
        if (mfTrackFormat == null) {
            Log.e("[J]TrakAx", tag + " [FAIL] [AddTrack] !mfTrackFormat");
            return -1;
        }
        synchronized (lock) {
            if (muxer == null) {
                Log.e("[J]TrakAx", tag + " [FAIL] [AddTrack] !m_mediaMuxer");
                return -1;
            }
            int iTrackIndexRet = muxer.addTrack(mfTrackFormat);
            if (iTrackIndexRet < 0) {
                Log.e("[J]TrakAx", tag + " [FAIL] [AddTrack] iTrackIndexRet[" + iTrackIndexRet + "] < 0!");
                return iTrackIndexRet;
            }
            return iTrackIndexRet;
        }
    }

    /**
     * Follows the same rules as AddAudioTrack for the single video track; the muxer starts here if
     * audio is already registered.
     */
    public int AddVideoTrack(MediaFormat mfTrackFormat) {
        synchronized (lock) {
            if (videoTrackIndex != -1) {
                Log.e("[J]TrakAx", tag + " [FAIL] [AddVideoTrack] "
                        + "m_iVideoTrackIdx[" + videoTrackIndex + "] != -1!");
                return -1;
            }
            videoTrackIndex = AddTrack(mfTrackFormat);
            if (videoTrackIndex == -1) {
                Log.e("[J]TrakAx", tag + " [FAIL] [AddVideoTrack] "
                        + "m_iVideoTrackIdx[" + videoTrackIndex + "] == -1!");
                return videoTrackIndex;
            }
            startMuxerIfReady();
        }
        return videoTrackIndex;
    }

    /**
     * Releases the muxer and clears the path, the video flag and both track indices, leaving the
     * object ready for the next InitMuxer.
     */
    public void DeInitMuxer() {
        synchronized (lock) {
            StopMuxer();
            outputPath = null;
            hasVideo = false;
            videoTrackIndex = -1;
            audioTrackIndex = -1;
        }
    }

    public boolean GetMuxerStarted() {
        synchronized (lock) {
            return muxerStarted;
        }
    }

    /**
     * Tears down any previous session first, then opens the path as an MPEG-4 output. Returns true
     * only when the muxer was created; on a null path or an IOException, the object stays in its
     * reset state.
     */
    public boolean InitMuxer(String strFullOutputPath, boolean bHasVideo) {
        boolean bRetVal = false;
        synchronized (lock) {
            DeInitMuxer();
            if (strFullOutputPath == null) {
                Log.e("[J]TrakAx", tag + " [FAIL] [InitMuxer] !strFullOutputPath");
                return bRetVal;
            }
            try {
                muxer = new MediaMuxer(strFullOutputPath,
                        MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException ioException) {
                Log.e("[J]TrakAx", tag + " [FAIL] -[InitMuxer] new MediaMuxer() threw IOException!");
                ioException.printStackTrace();
                return bRetVal;
            }
            if (muxer == null) {
                Log.e("[J]TrakAx", tag + " [FAIL] [InitMuxer] !m_mediaMuxer (" + strFullOutputPath + ")");
                return bRetVal;
            }
            outputPath = strFullOutputPath;
            hasVideo = bHasVideo;
            bRetVal = true;
        }
        return bRetVal;
    }

    /**
     * Starts the muxer at once, without waiting for the expected tracks. After this point,
     * MediaMuxer refuses any addTrack call with an exception.
     */
    public boolean StartMuxer() {
        synchronized (lock) {
            if (muxer == null) {
                Log.e("[J]TrakAx", tag + " [FAIL] [StartMuxer] !m_mediaMuxer");
            } else if (muxerStarted) {
                Log.e("[J]TrakAx", tag + " [FAIL] [StartMuxer] m_bMuxerStarted = true!");
            } else {
                muxer.start();
                muxerStarted = true;
            }
        }
        return false;
    }

    /**
     * Finalizes the file with stop, then release. An exception from stop is logged and release
     * still runs; one from release is swallowed. Either way muxerStarted is cleared. A stopped
     * MediaMuxer cannot restart, so the reference is dropped. A muxer that never started is
     * released and dropped too.
     */
    public boolean StopMuxer() {
        synchronized (lock) {
            if (!muxerStarted) {
                Log.e("[J]TrakAx", tag + " [FAIL] [StopMuxer] m_bMuxerStarted == false!");
                if (muxer != null) {
                    muxer.release();
                    muxer = null;
                }
            } else if (muxer != null) {
                if (muxerStarted) {
                    try {
                        muxer.stop();
                    } catch (Exception exception) {
                        Log.e("[J]TrakAx", tag + " [FAIL] [StopMuxer] muxer.stop() threw " + exception);
                    }
                    try {
                        muxer.release();
                    } catch (Exception exception) {
                        // ignored
                    }
                    muxerStarted = false;
                }
                muxer = null;
            }
        }
        return false;
    }

    /**
     * The track indices are matched and cleared before the lock is taken. Example: with hasVideo
     * true, audio 0 and video 1, StopTrack(1) clears only video; the following StopTrack(0) leaves
     * both at -1, and StopMuxer finalizes the file. An unknown index returns false, but the close
     * check still runs.
     */
    public boolean StopTrack(int iTrackIdx) {
        boolean bSuccess = false;
        if (iTrackIdx == videoTrackIndex) {
            videoTrackIndex = -1;
            bSuccess = true;
        } else if (iTrackIdx == audioTrackIndex) {
            audioTrackIndex = -1;
            bSuccess = true;
        } else {
            Log.e("[J]TrakAx", tag + " [FAIL] [StopTrack] iTrackIdx[" + iTrackIdx + "]: Unknown!");
        }
        synchronized (lock) {
            if (muxerStarted) {
                boolean bClose;
                if (hasVideo) {
                    bClose = (audioTrackIndex == -1 && videoTrackIndex == -1);
                } else {
                    bClose = (audioTrackIndex == -1);
                }
                if (bClose) {
                    StopMuxer();
                }
            }
        }
        return bSuccess;
    }

    /**
     * The arguments are checked before the lock is taken. Samples that arrive before the automatic
     * start, or after StopMuxer, return false and are not written, so the caller decides whether
     * to keep them. The index goes to MediaMuxer as given, without being compared with the stored
     * track indices.
     */
    public synchronized boolean WriteEncodedData(ByteBuffer bytBuffEncodedData, int iTrackIndex,
                                                 MediaCodec.BufferInfo mcBuffInfo) {
        if (bytBuffEncodedData == null) {
            Log.e("[J]TrakAx", tag + " [FAIL] [WriteEncodedData] !bytBuffEncodedData");
            return false;
        }
        if (iTrackIndex < 0) {
            Log.e("[J]TrakAx", tag + " [FAIL] [WriteEncodedData] iTrackIndex["
                    + iTrackIndex + "] < 0!");
            return false;
        }
        if (mcBuffInfo == null) {
            Log.e("[J]TrakAx", tag + " [FAIL] [WriteEncodedData] !mcBuffInfo");
            return false;
        }
        synchronized (lock) {
            if (muxer == null) {
                Log.e("[J]TrakAx", tag + " [FAIL] [WriteEncodedData] !m_mediaMuxer");
                return false;
            }
            if (!muxerStarted) {
                Log.e("[J]TrakAx", tag + " [FAIL] [WriteEncodedData] m_bMuxerStarted == false!");
                return false;
            }
            muxer.writeSampleData(iTrackIndex, bytBuffEncodedData, mcBuffInfo);
        }
        return true;
    }

}

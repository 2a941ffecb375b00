/*
 * Handles frames that the decoder renders into a DecoderThreadObjs SurfaceTexture and completes
 * the handshake with getOutDecodedPacket. It latches the frame into the GL texture with
 * updateTexImage, notifies native code, and counts down the decoder's m_completeLatch to release
 * the waiting thread.
 */
package com.peltarix.LiteTrakAx;

import android.graphics.SurfaceTexture;
import android.util.Log;

final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener
{
    final DecoderThreadObjs m_owner;
    FrameAvailableListener(DecoderThreadObjs owner)
    {
        m_owner = owner;
    }
    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture)
    {
        // A texture other than the owner's only sets the failure flag. The latch is still counted
        // down below, so the waiting thread is released either way.
        if (surfaceTexture != m_owner.m_surfaceTexture)
        {
            Log.e("[J]TrakAx", m_owner.m_strTag + " [FAIL] [onFrameAvailable]  Unknown surface texture!");
            m_owner.decoder.m_bDecoderFailed = true;
        }
        else
        {
            try
            {
                m_owner.m_surfaceTexture.updateTexImage();
                MainActivity.NativeGlDecodedFrameAvailable();
            }
            catch (Exception exc)
            {
                Log.e("[J]TrakAx", m_owner.m_strTag + " [FAIL] [onFrameAvailable] Caught Exception m_surfaceTexture.updateTexImage()!" + exc.getMessage());
                exc.printStackTrace();
                m_owner.decoder.m_bDecoderFailed = true;
            }
        }
        // Release the thread waiting in getOutDecodedPacket()
        if (m_owner.decoder.m_completeLatch != null)
            m_owner.decoder.m_completeLatch.countDown();
        else
        {
            Log.e("[J]TrakAx", m_owner.m_strTag + " [FAIL] [onFrameAvailable] !m_completeLatch");
        }
    }
}

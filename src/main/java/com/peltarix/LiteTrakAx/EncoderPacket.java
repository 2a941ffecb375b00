/*
 * Holds one unit of work for Encoder: a direct buffer of raw input, a second direct buffer for
 * encoded data, a timestamp in microseconds, a result code and an end-of-stream flag.
 * m_bBuffersAreAllocated is true only when both buffers exist. The reset methods can clear it, and
 * only the constructor sets it.
 */
package com.peltarix.LiteTrakAx;

import android.util.Log;

import java.nio.ByteBuffer;

public class EncoderPacket 
{
    private static final boolean LOG = false;
    private static final String CLASSNAME = "[EncoderPacket]";

    /**
     * Stays -1 until an encode succeeds, when Encoder sets it to 0.
     */
    public int       m_iResult = -1;
    /**
     * Holds the input timestamp on the way in and the encoder's output presentation time on the
     * way out.
     */
    public long      m_lTsUsec = -1;
    public ByteBuffer   m_bytBuffRawData = null;
    public ByteBuffer   m_bytBuffEncodedData = null;
    public boolean   m_bIsEos = false;
    public boolean m_bBuffersAreAllocated = false;


    /**
     * A non-positive capacity is logged and leaves that buffer null rather than throwing. For
     * example, capacities 4096 and 0 give a raw buffer but no encoded buffer, so the allocated
     * flag stays false.
     */
    public EncoderPacket(int aiRawBufferCapacity, int aiEncodedBufferCapacity)
    {
        if (aiRawBufferCapacity <= 0)
        {
            Log.e("[J]TrakAx", CLASSNAME + " [FAIL] [EncoderPacket]iRawBufferCapacity[" + aiRawBufferCapacity + "] is invalid!");
        }
        else
        try
        {
        m_bytBuffRawData = ByteBuffer.allocateDirect(aiRawBufferCapacity);
        }
        catch (IllegalArgumentException excAllocateRawData)
        {
            Log.e("[J]TrakAx", CLASSNAME + " [FAIL] [EncoderPacket]m_bytBuffEncodedData = ByteBuffer.allocateDirect("+aiRawBufferCapacity+") threw IllegalArgumentException!");
            excAllocateRawData.printStackTrace();
        }
        
        if (aiEncodedBufferCapacity <= 0)
        {
            Log.e("[J]TrakAx", CLASSNAME + " [FAIL] [EncoderPacket]iEncodedBufferCapacity[" + aiEncodedBufferCapacity + "] is invalid!");
        }
        else
        try
        {
        m_bytBuffEncodedData = ByteBuffer.allocateDirect(aiEncodedBufferCapacity);
        }
        catch (IllegalArgumentException excAllocateEncodedData)
        {
            Log.e("[J]TrakAx", CLASSNAME + " [FAIL] [EncoderPacket] m_bytBuffRawData = ByteBuffer.allocateDirect("+aiEncodedBufferCapacity+") threw IllegalArgumentException!");
            excAllocateEncodedData.printStackTrace();
        }

        if ((this.m_bytBuffEncodedData != null) && (this.m_bytBuffRawData != null))
            this.m_bBuffersAreAllocated = true;
    }

    /**
     * Drops both buffer references so the direct memory can be reclaimed, then asks for a
     * collection. The packet is unusable afterwards, since the flag is false.
     */
    public void JNIexplicitlyFree()
    {
        this.m_bBuffersAreAllocated = false;
        this.m_bytBuffRawData = null;
        this.m_bytBuffEncodedData = null;
        System.gc();
    }

    /**
     * Prepares the packet for an encode by clearing the last result and EOS state. The return
     * value can only turn false here, never true.
     */
    public boolean readyForEncodedData()
    {
        this.m_iResult = -1;
        this.m_bIsEos = false;
        
        if ((this.m_bytBuffRawData == null)
            ||
        (this.m_bytBuffEncodedData == null))
            this.m_bBuffersAreAllocated = false;
        else
            this.m_bytBuffEncodedData.clear();

        return this.m_bBuffersAreAllocated;
    }
        
    /**
     * Also forgets the timestamp and clears both buffers to position 0 and full capacity, so the
     * raw buffer is ready to be filled again.
     */
    public void reset()
    {
        this.m_iResult = -1;
        this.m_lTsUsec = -1;
        this.m_bIsEos = false;
        if (this.m_bytBuffRawData != null)
            this.m_bytBuffRawData.clear();   
        else    
            this.m_bBuffersAreAllocated = false;
        if (this.m_bytBuffEncodedData != null)
            this.m_bytBuffEncodedData.clear();  
        else
            this.m_bBuffersAreAllocated = false;
    }
}

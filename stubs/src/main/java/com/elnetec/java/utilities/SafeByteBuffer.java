package com.elnetec.java.utilities;

import java.nio.ByteBuffer;

/**
 * Replacement for the outside byte buffer wrapper, which cannot be had. A thin wrapper around a
 * java.nio.ByteBuffer.
 */
public class SafeByteBuffer
{
    private final ByteBuffer m_buffer;

    private SafeByteBuffer(ByteBuffer buffer)
    {
        m_buffer = buffer;
    }

    /**
     * @return a buffer over the bytes, at position 0 with the limit at their length.
     */
    public static SafeByteBuffer wrap(byte[] bytes)
    {
        return new SafeByteBuffer(ByteBuffer.wrap(bytes));
    }

    public ByteBuffer getByteBuffer()
    {
        return m_buffer;
    }
}

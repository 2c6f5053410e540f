/*
 * Wraps a ByteBuffer as a Glide data rewinder: each rewind resets the same buffer's position to
 * zero and returns it, so the data can be read again from the start.
 */
package com.bumptech.glide.load.resource.bytes;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class a_2 implements DataRewinder {
    private final ByteBuffer buffer;

    @Override
    @NonNull
    public Object rewindAndGet() {
        return rewindAndGetBuffer();
    }

    /**
     * The rewinder holds no resource of its own, so there is nothing to release.
     */
    @Override
    public void cleanup() {
    }

    public a_2(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    // Moves the buffer back to its start before handing it out.
    @NonNull
    public ByteBuffer rewindAndGetBuffer() {
        ((Buffer) this.buffer).position(0);
        // Only the position changes; the limit stays, so a buffer at position 10 with limit 50
        // comes back at position 0 with 50 readable bytes.
        return this.buffer;
    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        @NonNull
        public DataRewinder<ByteBuffer> build(ByteBuffer byteBuffer) {
            return new a_2(byteBuffer);
        }

        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}

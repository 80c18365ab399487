/*
 * Payload holding raw bytes in a public field; getBytes returns that same array, null until
 * assigned.
 */
package com.welsavex.base;

public final class ByteArrayPayload extends Payload {
    public byte[] bytes;

    public ByteArrayPayload(PayloadSpec spec) {
        super(spec);
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }
}

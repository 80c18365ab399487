/*
 * Decompresses bytes from an upstream buffered source into a Buffer with a java.util.zip Inflater.
 * Each read feeds the inflater the upstream head segment when the inflater needs input. It
 * inflates directly into the sink's writable segment, then skips from upstream the bytes the
 * inflater has consumed. The read loops until it produces output, the inflater finishes or needs a
 * dictionary, or upstream runs dry too early.
 */
package com.welsavex.base;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements Source {
    public boolean closed;
    public final Inflater inflater;
    /**
     * Bytes of the upstream head segment handed to the inflater but not yet skipped from upstream.
     */
    public int pendingBytes;
    public final RealBufferedSource upstream;

    public InflaterSource(RealBufferedSource realBufferedSource, Inflater inflater) {
        this.upstream = realBufferedSource;
        this.inflater = inflater;
    }

    @Override
    public final Timeout timeout() {
        return this.upstream.source.timeout();
    }

    @Override
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }
        // The inflater is ended before upstream is closed. The closed flag keeps both from
        // happening twice.
        this.inflater.end();
        this.closed = true;
        this.upstream.close();
    }

    @Override
    public final long read(Buffer buffer, long byteCount) {
        try {
            Inflater inflater = this.inflater;
            RealBufferedSource bufferedSource = this.upstream;
            Checks.checkNotNullParameter("sink", buffer);
            // A request for zero bytes returns 0 without touching the inflater or upstream.
            if (byteCount == 0) {
                return 0L;
            }
            while (!this.closed) {
                try {
                    Segment writableSegment = buffer.writableSegment(1);
                    // Output is limited to byteCount and to the free space in the current 8192-byte
                    // segment.
                    int min = (int) Math.min(byteCount, 8192 - writableSegment.limit);
                    boolean needsInput = inflater.needsInput();
                    // New input is given only after the inflater has used up the previous input,
                    // one upstream segment at a time.
                    if (needsInput && !bufferedSource.exhausted()) {
                        Segment segment = bufferedSource.buffer.head;
                        Checks.checkNotNull(segment);
                        int limit = segment.limit;
                        int pos = segment.pos;
                        int available = this.pendingBytes = limit - pos;
                        inflater.setInput(segment.data, pos, available);
                    }
                    int inflate = inflater.inflate(writableSegment.data, writableSegment.limit, min);
                    int pending = this.pendingBytes;
                    if (pending != 0) {
                        // Consumed bytes are skipped from upstream. Example: 100 bytes given, 30
                        // still held by the inflater, so 70 are skipped and pendingBytes becomes
                        // 30.
                        int remaining = pending - inflater.getRemaining();
                        this.pendingBytes -= remaining;
                        bufferedSource.skip(remaining);
                    }
                    long read;
                    if (inflate > 0) {
                        writableSegment.limit += inflate;
                        read = inflate;
                        buffer.size += read;
                    } else {
                        // A segment still empty after a zero-byte inflate is unlinked and
                        // recycled, so no empty segment is left in the sink.
                        if (writableSegment.pos == writableSegment.limit) {
                            buffer.head = writableSegment.pop();
                            SegmentPool.recycle(writableSegment);
                        }
                        read = 0L;
                    }
                    if (read > 0L) {
                        return read;
                    }
                } catch (DataFormatException e) {
                    throw new IOException(e);
                }
                // Zero output from an unfinished inflater means more input is needed. If upstream
                // has none, the stream ended early.
                if (!inflater.finished() && !inflater.needsDictionary()) {
                    if (bufferedSource.exhausted()) {
                        throw new EOFException("source exhausted prematurely");
                    }
                    continue;
                }
                // A finished inflater, or one that needs a preset dictionary, ends the stream with
                // -1.
                return -1L;
            }
            // Reached only when the source was closed before or during the loop.
            throw new IllegalStateException("closed");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

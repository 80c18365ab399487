/*
 * Reads an HTTP chunked response body as a byte source over the codec's buffered source. Each
 * chunk begins with a hexadecimal size line. Data is then handed out without going past that size.
 * A zero-size chunk ends the body. The trailer header lines after it are collected, stored on the
 * codec and given to the client's cookie storage. Closing early drains the rest, and if draining
 * fails the connection is marked to take no new exchanges.
 */
package com.welsavex.base;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

public final class ChunkedSource extends ResponseBodySource {
    public final ResponseCodec codec;
    /**
     * Is -1 before the first size line is read. Otherwise it holds the bytes left in the current
     * chunk, so 0 means the next size line is due.
     */
    public long chunkSize = -1;
    /**
     * Cleared once the zero-size last chunk and its trailers have been read, after which every
     * read returns -1.
     */
    public boolean hasMoreChunks = true;
    public final HttpUrl url;

    public ChunkedSource(ResponseCodec codec, HttpUrl httpUrl) {
        super(codec);
        Checks.checkNotNullParameter("url", httpUrl);
        this.codec = codec;
        this.url = httpUrl;
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        if (this.hasMoreChunks) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            byte[] emptyBytes = Util.EMPTY_BYTES;
            Checks.checkNotNullParameter("timeUnit", timeUnit);
            // Drain what is left of the body; if that fails, the connection is not reused.
            boolean discarded;
            try {
                discarded = Util.discard(this, 100);
            } catch (IOException unused) {
                discarded = false;
            }
            if (!discarded) {
                ((Connection) this.codec.connection).noNewExchanges();
                responseBodyComplete();
            }
        }
        // Set whether or not the drain succeeded, so a second close returns at once.
        this.closed = true;
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            ResponseCodec codec = this.codec;
            BufferedSource source = (BufferedSource) codec.source;
            Checks.checkNotNullParameter("sink", sink);
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            if (this.hasMoreChunks) {
                long currentChunkSize = this.chunkSize;
                // A fresh body (-1) and a used-up chunk (0) both need a new size line before any
                // data can be read.
                if (currentChunkSize == 0 || currentChunkSize == -1) {
                    // After a chunk's data, the line ending that follows it is consumed first. The
                    // very first size line has none before it.
                    if (currentChunkSize != -1) {
                        source.readUtf8LineStrict();
                    }
                    try {
                        this.chunkSize = source.readHexadecimalUnsignedLong();
                        String extensions = CharSequences.trim(source.readUtf8LineStrict()).toString();
                        // Example: the line "1a;x=y" gives chunkSize 26 and extensions ";x=y",
                        // which is accepted. With "1a z", the trimmed remainder "z" does not start
                        // with ';', so a ProtocolException is thrown.
                        if (this.chunkSize < 0 || (extensions.length() > 0 && !Strings.startsWith(extensions, ";"))) {
                            throw new ProtocolException("expected chunk size and optional extensions but was \"" + this.chunkSize + extensions + "\"");
                        }
                    } catch (NumberFormatException e) {
                        throw new ProtocolException(e.getMessage());
                    }
                    // A zero size marks the last chunk, and trailer lines follow until an empty
                    // line.
                    if (this.chunkSize == 0) {
                        this.hasMoreChunks = false;
                        HeaderReader headerReader = (HeaderReader) codec.reader;
                        headerReader.getClass();
                        HeadersBuilder headersBuilder = new HeadersBuilder(12);
                        while (true) {
                            String line = ((BufferedSource) headerReader.source).readUtf8LineStrict(headerReader.limit);
                            // Each line's length is taken off the reader's limit, so all trailer
                            // lines together stay within the limit passed to the strict line read.
                            headerReader.limit -= line.length();
                            if (line.length() == 0) {
                                // Trailers are stored first because the cookie step reads them
                                // back from the codec. The body is marked complete only after
                                // cookies are received.
                                codec.trailers = headersBuilder.build();
                                OkHttpClient okHttpClient = (OkHttpClient) codec.client;
                                Checks.checkNotNull(okHttpClient);
                                CookieStorage cookieStorage = okHttpClient.cookieStorage;
                                Headers headers = (Headers) codec.trailers;
                                Checks.checkNotNull(headers);
                                HeaderParser.receiveHeaders(cookieStorage, this.url, headers);
                                responseBodyComplete();
                                break;
                            }
                            headersBuilder.add(line);
                        }
                    }
                    if (!this.hasMoreChunks) {
                        return -1L;
                    }
                }
                // Reads at most byteCount bytes and never past the end of the current chunk.
                long read = super.read(sink, Math.min(byteCount, this.chunkSize));
                // Example: with chunkSize 26 and byteCount 8192, at most 26 bytes are asked for.
                // If 10 arrive, chunkSize becomes 16 and the next call continues the same chunk.
                if (read != -1) {
                    this.chunkSize -= read;
                    return read;
                }
                ((Connection) codec.connection).noNewExchanges();
                ProtocolException protocolException = new ProtocolException("unexpected end of stream");
                responseBodyComplete();
                throw protocolException;
            }
            return -1L;
        } catch (Throwable e) {
            // Checked exceptions such as ProtocolException leave through sneakyThrow, because read
            // declares none.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Sink for sample data. It accepts a track format, sample bytes either appended from a
 * ParsableBytes buffer or read from a SampleDataSource, and per-sample metadata with timestamp,
 * flags, size, offset and crypto data.
 */
package com.welsavex.base;

import java.io.IOException;

public interface SampleOutput {
    void appendSampleData(int length, ParsableBytes data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData);

    int readSampleData(SampleDataSource input, int length, boolean allowEndOfInput) throws IOException;

    void format(TrackFormat format);

    int readSampleDataDirect(SampleDataSource input, int length, boolean allowEndOfInput) throws IOException;

    void appendSampleDataRange(ParsableBytes data, int length, int offset);
}

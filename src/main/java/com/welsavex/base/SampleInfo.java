/*
 * Holds a format and two long values in final fields set once by the constructor.
 */
package com.welsavex.base;

public final class SampleInfo {
  public final SampleFormat format;
  public final long offsetUs;
  public final long sizeBytes;

  public SampleInfo(SampleFormat format, long offsetUs, long sizeBytes) {
    this.format = format;
    this.offsetUs = offsetUs;
    this.sizeBytes = sizeBytes;
  }
}

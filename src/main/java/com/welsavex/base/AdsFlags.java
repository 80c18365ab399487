/*
 * Defines three boolean configuration entries, each created once at class load from a string key
 * with a default of false.
 */
package com.welsavex.base;

public abstract class AdsFlags {
  public static final LocationConfig forceDynamiteLoading;
  public static final LocationConfig forceLocalLoading;
  public static final LocationConfig sdkCsiWriteToFile;
    
  static {
    forceDynamiteLoading = LocationConfig.create("gad:force_dynamite_loading_enabled", false);
    forceLocalLoading = LocationConfig.create("gad:force_local_loading_enabled", false);
    sdkCsiWriteToFile = LocationConfig.create("gads:sdk_csi_write_to_file", false);
  }
}

package com.welsavex.base;

import java.util.HashSet;

/**
 * Registry of library module names, joined into a comma-separated list.
 */
public abstract class LibraryRegistry {

  public static final HashSet registeredNames = new HashSet<>();
  public static String libraryList = "media3.common";

  public static synchronized void register(String libraryName) {
    if (registeredNames.add(libraryName)) {
      libraryList = libraryList + ", " + libraryName;
    }
  }
}

/*
 * Holds the fixed description of one entry: its number, name, key and value types, and an array of
 * int indices.
 */
package com.welsavex.base;

public abstract class EntrySpec {

  public final EntryType keyType;
  public final EntryType valueType;

  public final int number;

  public final int[] indices;

  public final String name;

  public EntrySpec(
      EntryType keyType,
      int number,
      EntryType valueType,
      int[] indices,
      String name) {
    this.keyType = keyType;
    this.number = number;
    this.valueType = valueType;
    // A clone is stored, so later writes to the caller's array do not change this entry.
    this.indices = indices.clone();
    this.name = name;
  }
}

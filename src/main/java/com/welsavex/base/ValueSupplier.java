/*
 * Supplies an Object on demand through a single no-argument get method.
 */
package com.welsavex.base;

public interface ValueSupplier {

    Object get();
}

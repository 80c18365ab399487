/*
 * Declares no members, so it only marks an interface as a CallbackBase subtype.
 */
package com.welsavex.base;

public interface CallbackMarker extends CallbackBase {}

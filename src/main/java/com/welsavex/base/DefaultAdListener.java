package com.welsavex.base;

import com.google.android.gms.ads.AdListener;

/**
 * The banner's listener: it keeps the SDK's default handling of every ad event.
 */
public class DefaultAdListener extends AdListener {
}

/*
 * Bridges the platform OnReceiveContentListener to a ContentReceiver: it wraps the incoming
 * ContentInfo in a ContentPayload and translates the receiver's answer back.
 */
package com.welsavex.base;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import java.util.Objects;

/**
 * An adapter for an API 31+ OnReceiveContentListener.
 */
public final class ReceiveContentAdapter implements OnReceiveContentListener {

    public final ContentReceiver mReceiver;

    public ReceiveContentAdapter(ContentReceiver receiver) {
        mReceiver = receiver;
    }

    @Override
    public final ContentInfo onReceiveContent(View view, ContentInfo contentInfo) {
        ContentPayload payload = new ContentPayload(new ContentInfoWrapper(contentInfo));
        ContentPayload result = mReceiver.onReceiveContent(view, payload);
        // A null result stays null, and the very same payload returns the original ContentInfo
        // unconverted. Any other result is converted and must not be null.
        if (result == null) {
            return null;
        } else if (result == payload) {
            return contentInfo;
        }
        android.view.ContentInfo platContentInfo = result.compat.toContentInfo();
        return Objects.requireNonNull(platContentInfo);
    }
}

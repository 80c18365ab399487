/*
 * Sends the held Message to its target, clears the field and returns this holder to MessagePool.
 */
package com.welsavex.base;

import android.os.Message;

public final class MessageHolder {
    public Message message;

    public final void sendAndRecycle() {
        Message message = this.message;
        // Fails here with a NullPointerException when no message is held, before anything is sent.
        message.getClass();
        message.sendToTarget();
        this.message = null;
        MessagePool.recycle(this);
    }
}

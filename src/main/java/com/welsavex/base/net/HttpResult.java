/*
 * Reply envelope with a status code, a message and a generic data payload. @Keep stops shrinking
 * tools from removing or renaming the fields.
 */
package com.welsavex.base.net;

import androidx.annotation.Keep;

/**
 * The server's reply: code 0 with data, or another code with a message.
 */
@Keep
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;
}

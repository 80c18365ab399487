/*
 * Unchecked exception that carries a numeric code alongside its message.
 */
package com.welsavex.base.net;

public class ApiException extends RuntimeException {

    public final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }
}

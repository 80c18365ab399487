package com.welsavex.base;

import com.welsavex.base.net.ApiException;
import com.welsavex.base.net.HttpResult;

import io.reactivex.rxjava3.functions.Function;

/**
 * Kind 7: a server reply with code 0 gives its data; any other code fails with ApiException.
 */
public final class ResultMapper implements Function<Object, Object> {
    public final Object owner;
    public final int kind;

    public ResultMapper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        HttpResult result = (HttpResult) value;
        if (result.code != 0) {
            throw new ApiException(result.msg, result.code);
        }
        return result.data;
    }
}

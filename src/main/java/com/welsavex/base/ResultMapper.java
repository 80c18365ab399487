/*
 * Serves as an RxJava Function, Consumer and Action in one, with owner and kind choosing what each
 * does. apply unwraps an HttpResult. accept stores a parse result or forwards an error to the
 * owner fragment's callback. run signals completion to that callback.
 */
package com.welsavex.base;

import com.welsavex.base.net.ApiException;
import com.welsavex.base.net.HttpResult;

import android.util.Pair;

import com.welsavex.vcard.main.exception.ParseException;

import java.util.List;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * Kind 7: a server reply with code 0 gives its data; any other code fails with ApiException.
 * Kinds 0-2 end a file import for a BaseSelectFileFragment owner: 0 keeps the (file, contacts)
 * result, failing with ParseException(3) when no contact was found; 1 reports success and 2 a
 * failure to the fragment's callback.
 */
public final class ResultMapper implements Function<Object, Object>, Consumer<Object>, Action {
    public final Object owner;
    public final int kind;

    public ResultMapper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        HttpResult result = (HttpResult) value;
        // Example: code 0 returns data as is, while code 5 throws an ApiException carrying msg and
        // 5.
        if (result.code != 0) {
            throw new ApiException(result.msg, result.code);
        }
        return result.data;
    }

    @Override
    public void accept(Object value) {
        // The owner must be a BaseSelectFileFragment here, or the cast throws ClassCastException.
        BaseSelectFileFragment fragment = (BaseSelectFileFragment) owner;
        if (kind == 0) {
            Pair pair = (Pair) value;
            // pair.second must be a List. An empty one throws before the fragment's result is
            // touched, so an earlier result stays in place.
            if (((List) pair.second).isEmpty()) {
                throw new ParseException(3);
            }
            fragment.result = pair;
        } else {
            // Every kind other than 0 treats the value as a Throwable.
            fragment.callback.onError((Throwable) value);
        }
    }

    /**
     * Signals completion whatever the kind.
     */
    @Override
    public void run() {
        ((BaseSelectFileFragment) owner).callback.onComplete();
    }
}

/*
 * Contract for producing a ResultHandle from request context and options, or a value.
 */
package com.welsavex.base;

public interface ValueProvider2 {
    ResultHandle create(RequestContext requestContext, RequestOptions requestOptions);
    Object provideValue();
}

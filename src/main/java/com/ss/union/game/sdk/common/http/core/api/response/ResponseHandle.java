package com.ss.union.game.sdk.common.http.core.api.response;

/**
 * The core family's name for the base handle; the client hands out this one to both families.
 */
public class ResponseHandle<T, R> extends com.ss.union.game.sdk.common.http.base.api.response.ResponseHandle<T, R> {

    /**
     * Adds nothing to the base handle. Each instance is also a base handle, so base-family
     * listeners accept it.
     */
    public ResponseHandle(R request, T result, boolean success, int code, String message, Throwable error) {
        super(request, result, success, code, message, error);
    }
}

package com.ss.union.game.sdk.common.http.base.api.response;

/**
 * What a request came to: the request, its result (null when it failed), the outcome and status.
 */
public class ResponseHandle<T, R> {
    public final R request;
    public final T result;
    /**
     * success and result can disagree: a refused JSON answer keeps its JSON here while success is
     * false.
     */
    public final boolean success;
    public final int code;
    public final String message;
    public final Throwable error;

    public ResponseHandle(R request, T result, boolean success, int code, String message, Throwable error) {
        this.request = request;
        this.result = result;
        this.success = success;
        this.code = code;
        this.message = message;
        this.error = error;
    }
}

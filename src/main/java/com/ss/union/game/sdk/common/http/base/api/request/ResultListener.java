package com.ss.union.game.sdk.common.http.base.api.request;

import com.ss.union.game.sdk.common.http.base.api.response.ResponseHandle;

/**
 * Hears of a background request: start, progress, then error or success, then end.
 */
public interface ResultListener<T, R> {

    void onStart(R request);

    void onEnd(R request);

    /**
     * A handle reaching onError may still carry a result, such as the refused JSON built by
     * NetClient.
     */
    void onError(R request, ResponseHandle<T, R> handle);

    void onSuccess(R request, ResponseHandle<T, R> handle);

    void onProgress(R request, float progress, float current, float total);
}

/*
 * Connects download callbacks to the SDK's JSON error-handling path when a response is parsed as a
 * JSON object. Start, end and progress events run the NetCallback base hook and then notify a
 * non-null listener with the owning request's self reference. Error and success behave
 * differently. After the base hook, they pass the raw response and the listener straight to the
 * client's handleJsonError or handleJsonSuccess, so that client decides how the listener hears
 * about the outcome.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.http.core.api.request.ResultListener;

import org.json.JSONObject;

/**
 * Same shape as the other download callbacks; only the two outcome handlers below differ.
 */
class DownloadJsonClientCallback extends NetCallback {
    final DownloadRequest outer;
    final ResultListener listener;

    DownloadJsonClientCallback(DownloadRequest outer, ResultListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onNetStart(NetBuilder netBuilder) {
        handleStart((OkDownloadBuilder) netBuilder);
    }

    @Override
    public void onNetEnd(NetBuilder netBuilder) {
        handleEnd((OkDownloadBuilder) netBuilder);
    }

    @Override
    public void onNetError(NetBuilder netBuilder, NetResponse netResponse) {
        handleError((OkDownloadBuilder) netBuilder, netResponse);
    }

    @Override
    public void onNetSuccess(NetBuilder netBuilder, NetResponse netResponse) {
        handleSuccess((OkDownloadBuilder) netBuilder, netResponse);
    }

    @Override
    public void onNetProgress(NetBuilder netBuilder, float progress, float current, float total) {
        handleProgress((OkDownloadBuilder) netBuilder, progress, current, total);
    }

    public void handleStart(OkDownloadBuilder netBuilder) {
        super.onNetStart(netBuilder);
        if (listener != null) {
            listener.onStart(outer.self);
        }
    }

    public void handleEnd(OkDownloadBuilder netBuilder) {
        super.onNetEnd(netBuilder);
        if (listener != null) {
            listener.onEnd(outer.self);
        }
    }

    public void handleError(OkDownloadBuilder netBuilder, NetResponse<JSONObject, OkDownloadBuilder> netResponse) {
        super.onNetError(netBuilder, netResponse);
        // No null check on the listener here; it is handed to the client as is, so any null
        // handling for outcomes happens there.
        outer.client.handleJsonError(outer.self, netResponse, listener);
    }

    public void handleSuccess(OkDownloadBuilder netBuilder, NetResponse<JSONObject, OkDownloadBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        // Success also goes to the client rather than being wrapped locally, matching the error
        // path above.
        outer.client.handleJsonSuccess(outer.self, netResponse, listener);
    }

    public void handleProgress(OkDownloadBuilder netBuilder, float progress, float current, float total) {
        super.onNetProgress(netBuilder, progress, current, total);
        if (listener != null) {
            listener.onProgress(outer.self, progress, current, total);
        }
    }
}

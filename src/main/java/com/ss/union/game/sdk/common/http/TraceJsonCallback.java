/*
 * Relays a trace request's JSONObject callbacks, as registered by TraceRequest.enqueueJson, to a
 * ResultListener. Each hook calls the base NetCallback method before notifying a non-null listener
 * with the request's self reference. Error and success responses are converted by the request's
 * client through toHandle, and progress values are forwarded as received.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.ss.union.game.sdk.common.http.base.api.request.ResultListener;

import org.json.JSONObject;

class TraceJsonCallback extends NetCallback<JSONObject, OkTraceBuilder> {

    /**
     * Supplies self as the request the listener sees and client for converting responses; both are
     * read when each hook fires.
     */
    final TraceRequest request;
    /**
     * Raw type, so nothing checks that the listener expects JSONObject; when null, every hook does
     * only its base call.
     */
    final ResultListener listener;

    TraceJsonCallback(TraceRequest request, ResultListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onNetStart(OkTraceBuilder builder) {
        super.onNetStart(builder);
        if (listener != null) {
            listener.onStart(request.self);
        }
    }

    @Override
    public void onNetEnd(OkTraceBuilder builder) {
        super.onNetEnd(builder);
        if (listener != null) {
            listener.onEnd(request.self);
        }
    }

    @Override
    public void onNetError(OkTraceBuilder builder, NetResponse<JSONObject, OkTraceBuilder> response) {
        super.onNetError(builder, response);
        if (listener != null) {
            listener.onError(request.self, request.client.toHandle(request.self, response));
        }
    }

    @Override
    public void onNetSuccess(OkTraceBuilder builder, NetResponse<JSONObject, OkTraceBuilder> response) {
        super.onNetSuccess(builder, response);
        if (listener != null) {
            listener.onSuccess(request.self, request.client.toHandle(request.self, response));
        }
    }

    @Override
    public void onNetProgress(OkTraceBuilder builder, float progress, float current, float total) {
        super.onNetProgress(builder, progress, current, total);
        if (listener != null) {
            listener.onProgress(request.self, progress, current, total);
        }
    }
}

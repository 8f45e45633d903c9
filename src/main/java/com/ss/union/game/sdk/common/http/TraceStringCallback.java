/*
 * Relays a trace request's String callbacks, as registered by TraceRequest.enqueueString, to a
 * ResultListener. Every hook first runs the base NetCallback method, then informs a non-null
 * listener using the request's self reference. Error and success responses are converted through
 * the request's client with toHandle, and progress values are passed on unchanged.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.ss.union.game.sdk.common.http.base.api.request.ResultListener;

class TraceStringCallback extends NetCallback<String, OkTraceBuilder> {

    /**
     * Owning request; self and client are read from it each time a hook fires.
     */
    final TraceRequest request;
    /**
     * Raw ResultListener type, unchecked against String results; null reduces each hook to its
     * base call.
     */
    final ResultListener listener;

    TraceStringCallback(TraceRequest request, ResultListener listener) {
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
    public void onNetError(OkTraceBuilder builder, NetResponse<String, OkTraceBuilder> response) {
        super.onNetError(builder, response);
        if (listener != null) {
            listener.onError(request.self, request.client.toHandle(request.self, response));
        }
    }

    @Override
    public void onNetSuccess(OkTraceBuilder builder, NetResponse<String, OkTraceBuilder> response) {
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

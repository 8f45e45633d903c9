/*
 * Relays a trace request's JSONArray callbacks, as registered by TraceRequest.enqueueJsonArray, to
 * a ResultListener. Every hook runs the base NetCallback method first. Then, if a listener exists,
 * it reports on the request's self reference. Error and success responses are wrapped by the
 * request's client through toHandle, and progress values pass through unchanged.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.ss.union.game.sdk.common.http.base.api.request.ResultListener;

import org.json.JSONArray;

class TraceJsonArrayCallback extends NetCallback<JSONArray, OkTraceBuilder> {

    /**
     * Owning request; its self and client fields are read each time a hook fires, not copied at
     * construction.
     */
    final TraceRequest request;
    /**
     * Raw ResultListener type, so result types go unchecked at compile time; a null listener
     * leaves only the base calls.
     */
    final ResultListener listener;

    TraceJsonArrayCallback(TraceRequest request, ResultListener listener) {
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
    public void onNetError(OkTraceBuilder builder, NetResponse<JSONArray, OkTraceBuilder> response) {
        super.onNetError(builder, response);
        if (listener != null) {
            listener.onError(request.self, request.client.toHandle(request.self, response));
        }
    }

    @Override
    public void onNetSuccess(OkTraceBuilder builder, NetResponse<JSONArray, OkTraceBuilder> response) {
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

/*
 * Serves as the JSONObject callback that TraceRequest.enqueueHandledJson gives the builder. Start,
 * end and progress reach the listener directly when it is non-null. Error and success are handed,
 * together with the listener, to the request's client through handleJsonError and
 * handleJsonSuccess, each after the base NetCallback method runs.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.ss.union.game.sdk.common.http.base.api.request.ResultListener;

import org.json.JSONObject;

class TraceJsonDelegateCallback extends NetCallback<JSONObject, OkTraceBuilder> {

    /**
     * Supplies self as the reported request and client as the receiver of error and success.
     */
    final TraceRequest request;
    /**
     * Passed to the client even when null, because the error and success hooks skip the null check
     * the other hooks make.
     */
    final ResultListener listener;

    TraceJsonDelegateCallback(TraceRequest request, ResultListener listener) {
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

    // Result handling is delegated to the client, which notifies the listener.
    @Override
    public void onNetError(OkTraceBuilder builder, NetResponse<JSONObject, OkTraceBuilder> response) {
        super.onNetError(builder, response);
        request.client.handleJsonError(request.self, response, listener);
    }

    @Override
    public void onNetSuccess(OkTraceBuilder builder, NetResponse<JSONObject, OkTraceBuilder> response) {
        super.onNetSuccess(builder, response);
        request.client.handleJsonSuccess(request.self, response, listener);
    }

    /**
     * Progress goes straight to the listener here, unlike error and success.
     */
    @Override
    public void onNetProgress(OkTraceBuilder builder, float progress, float current, float total) {
        super.onNetProgress(builder, progress, current, total);
        if (listener != null) {
            listener.onProgress(request.self, progress, current, total);
        }
    }
}

/*
 * Relays a trace request's raw Response callbacks, as registered by TraceRequest.enqueueResponse,
 * to a ResultListener. Each hook runs the base NetCallback method, then notifies a non-null
 * listener with the request's self reference. Error and success are converted with toRawHandle,
 * the same converter executeResponse uses. onNetProgress is not overridden, so progress events
 * stop at the base class.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.common.http.base.api.request.ResultListener;

class TraceRawCallback extends NetCallback<Response, OkTraceBuilder> {

    /**
     * Read at callback time for its self and client fields.
     */
    final TraceRequest request;
    final ResultListener listener;

    TraceRawCallback(TraceRequest request, ResultListener listener) {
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
    public void onNetError(OkTraceBuilder builder, NetResponse<Response, OkTraceBuilder> response) {
        super.onNetError(builder, response);
        if (listener != null) {
            listener.onError(request.self, request.client.toRawHandle(request.self, response));
        }
    }

    @Override
    public void onNetSuccess(OkTraceBuilder builder, NetResponse<Response, OkTraceBuilder> response) {
        super.onNetSuccess(builder, response);
        if (listener != null) {
            listener.onSuccess(request.self, request.client.toRawHandle(request.self, response));
        }
    }

}

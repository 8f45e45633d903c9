/*
 * Relays events for a GET request whose result is the raw HTTP Response to a ResultListener. The
 * onNet* overrides cast the builder to OkGetBuilder and call handle* methods. Each handle* method
 * runs the NetCallback base hook and then notifies a non-null listener with the owning
 * GetRequest's self reference. Error and success payloads are wrapped with the client's
 * wrapResponse.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.common.http.core.api.request.ResultListener;

/**
 * Unlike the other callbacks here, no onNetProgress override is present, so progress events are
 * not forwarded to the listener by this class.
 */
class GetResponseCallback extends NetCallback {
    final GetRequest outer;
    final ResultListener listener;

    GetResponseCallback(GetRequest outer, ResultListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onNetStart(NetBuilder netBuilder) {
        handleStart((OkGetBuilder) netBuilder);
    }

    @Override
    public void onNetEnd(NetBuilder netBuilder) {
        handleEnd((OkGetBuilder) netBuilder);
    }

    @Override
    public void onNetError(NetBuilder netBuilder, NetResponse netResponse) {
        // The raw NetResponse is passed on unchecked to the Response-typed handler.
        handleError((OkGetBuilder) netBuilder, netResponse);
    }

    @Override
    public void onNetSuccess(NetBuilder netBuilder, NetResponse netResponse) {
        handleSuccess((OkGetBuilder) netBuilder, netResponse);
    }

    public void handleStart(OkGetBuilder netBuilder) {
        super.onNetStart(netBuilder);
        if (listener != null) {
            listener.onStart(outer.self);
        }
    }

    public void handleEnd(OkGetBuilder netBuilder) {
        super.onNetEnd(netBuilder);
        if (listener != null) {
            listener.onEnd(outer.self);
        }
    }

    public void handleError(OkGetBuilder netBuilder, NetResponse<Response, OkGetBuilder> netResponse) {
        super.onNetError(netBuilder, netResponse);
        if (listener != null) {
            // wrapResponse fits the raw Response payload; both outcomes use it.
            listener.onError(outer.self, outer.client.wrapResponse(outer.self, netResponse));
        }
    }

    public void handleSuccess(OkGetBuilder netBuilder, NetResponse<Response, OkGetBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        if (listener != null) {
            listener.onSuccess(outer.self, outer.client.wrapResponse(outer.self, netResponse));
        }
    }
}

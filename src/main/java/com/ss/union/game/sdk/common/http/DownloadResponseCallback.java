/*
 * Relays download events to a ResultListener when the caller wants the raw HTTP Response rather
 * than a parsed body. Each onNet* override casts the builder to OkDownloadBuilder and calls a
 * handle* method. That method runs the NetCallback base hook before notifying a non-null listener
 * with the owning request's self reference. Error and success responses go through the client's
 * wrapResponse, not wrapResult, since the payload is an unparsed Response. Start, end and progress
 * values are forwarded unchanged.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.common.http.core.api.request.ResultListener;

/**
 * Created by DownloadRequest.response; holds that request for its self reference and client, plus
 * a listener that may be null.
 */
class DownloadResponseCallback extends NetCallback {
    final DownloadRequest outer;
    final ResultListener listener;

    DownloadResponseCallback(DownloadRequest outer, ResultListener listener) {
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
        // The raw NetResponse is passed on through an unchecked conversion to the Response-typed
        // parameter, so no type check happens here.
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

    public void handleError(OkDownloadBuilder netBuilder, NetResponse<Response, OkDownloadBuilder> netResponse) {
        super.onNetError(netBuilder, netResponse);
        if (listener != null) {
            // wrapResponse is used on both outcomes so the listener gets the same kind of handle
            // for failure as for success.
            listener.onError(outer.self, outer.client.wrapResponse(outer.self, netResponse));
        }
    }

    public void handleSuccess(OkDownloadBuilder netBuilder, NetResponse<Response, OkDownloadBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        if (listener != null) {
            listener.onSuccess(outer.self, outer.client.wrapResponse(outer.self, netResponse));
        }
    }

    public void handleProgress(OkDownloadBuilder netBuilder, float progress, float current, float total) {
        super.onNetProgress(netBuilder, progress, current, total);
        if (listener != null) {
            listener.onProgress(outer.self, progress, current, total);
        }
    }
}

/*
 * Turns network callbacks for a download read as a string into ResultListener events. Each onNet*
 * override narrows the builder to OkDownloadBuilder and forwards to a handle* method. That method
 * calls the NetCallback base implementation first and then reports to the listener only if one was
 * given, always passing the owning request's self reference. Error and success payloads are
 * wrapped by the client's wrapResult; start, end and progress pass straight through.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.http.core.api.request.ResultListener;

/**
 * The owning request supplies self and client for each event; a null listener turns every handler
 * into a base-hook-only call.
 */
class DownloadStringCallback extends NetCallback {
    final DownloadRequest outer;
    final ResultListener listener;

    DownloadStringCallback(DownloadRequest outer, ResultListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onNetStart(NetBuilder netBuilder) {
        // ClassCastException follows if the builder handed back is not an OkDownloadBuilder.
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

    public void handleError(OkDownloadBuilder netBuilder, NetResponse<String, OkDownloadBuilder> netResponse) {
        super.onNetError(netBuilder, netResponse);
        if (listener != null) {
            // Error and success share wrapResult, so the listener tells them apart only by which
            // method is called.
            listener.onError(outer.self, outer.client.wrapResult(outer.self, netResponse));
        }
    }

    public void handleSuccess(OkDownloadBuilder netBuilder, NetResponse<String, OkDownloadBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        if (listener != null) {
            listener.onSuccess(outer.self, outer.client.wrapResult(outer.self, netResponse));
        }
    }

    public void handleProgress(OkDownloadBuilder netBuilder, float progress, float current, float total) {
        super.onNetProgress(netBuilder, progress, current, total);
        if (listener != null) {
            // progress, current and total are forwarded exactly as the network layer reports them.
            listener.onProgress(outer.self, progress, current, total);
        }
    }
}

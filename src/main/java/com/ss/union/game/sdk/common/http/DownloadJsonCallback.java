/*
 * Bridges network events for a download whose body is parsed as a JSON object to a ResultListener.
 * The onNet* overrides cast the builder to OkDownloadBuilder and delegate to handle* methods. Each
 * handle* method runs the NetCallback base hook first, so the base class always sees the event,
 * even when no listener is set. Afterwards it notifies a non-null listener with the owning
 * request's self reference. Error and success payloads are first passed through the client's
 * wrapResult; progress values are forwarded as received.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.http.core.api.request.ResultListener;

import org.json.JSONObject;

/**
 * The request is needed for its self reference and client; the listener is optional and checked
 * for null on every event.
 */
class DownloadJsonCallback extends NetCallback {
    final DownloadRequest outer;
    final ResultListener listener;

    DownloadJsonCallback(DownloadRequest outer, ResultListener listener) {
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
        // A raw NetResponse is accepted here and handed on unchecked, so a payload of another type
        // would only fail where it is used as a JSONObject.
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
        if (listener != null) {
            // A null listener skips notification but the base hook above has already run.
            listener.onError(outer.self, outer.client.wrapResult(outer.self, netResponse));
        }
    }

    public void handleSuccess(OkDownloadBuilder netBuilder, NetResponse<JSONObject, OkDownloadBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        if (listener != null) {
            listener.onSuccess(outer.self, outer.client.wrapResult(outer.self, netResponse));
        }
    }

    public void handleProgress(OkDownloadBuilder netBuilder, float progress, float current, float total) {
        super.onNetProgress(netBuilder, progress, current, total);
        if (listener != null) {
            listener.onProgress(outer.self, progress, current, total);
        }
    }
}

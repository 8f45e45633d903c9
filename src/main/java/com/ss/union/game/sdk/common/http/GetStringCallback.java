/*
 * Bridges network callbacks for a GET request read as a string to a ResultListener. The onNet*
 * overrides cast the builder to OkGetBuilder and delegate to handle* methods. Each handle* method
 * runs the NetCallback base hook first and then, when a listener exists, reports with the owning
 * GetRequest's self reference. Error and success responses go through the client's wrapResult,
 * while progress values are forwarded unchanged.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.http.core.api.request.ResultListener;

/**
 * Holds the owning GetRequest for its self and client, and an optional listener checked for null
 * on each event.
 */
class GetStringCallback extends NetCallback {
    final GetRequest outer;
    final ResultListener listener;

    GetStringCallback(GetRequest outer, ResultListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onNetStart(NetBuilder netBuilder) {
        // A builder that is not an OkGetBuilder makes this cast throw ClassCastException.
        handleStart((OkGetBuilder) netBuilder);
    }

    @Override
    public void onNetEnd(NetBuilder netBuilder) {
        handleEnd((OkGetBuilder) netBuilder);
    }

    @Override
    public void onNetError(NetBuilder netBuilder, NetResponse netResponse) {
        handleError((OkGetBuilder) netBuilder, netResponse);
    }

    @Override
    public void onNetSuccess(NetBuilder netBuilder, NetResponse netResponse) {
        handleSuccess((OkGetBuilder) netBuilder, netResponse);
    }

    @Override
    public void onNetProgress(NetBuilder netBuilder, float progress, float current, float total) {
        handleProgress((OkGetBuilder) netBuilder, progress, current, total);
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

    public void handleError(OkGetBuilder netBuilder, NetResponse<String, OkGetBuilder> netResponse) {
        super.onNetError(netBuilder, netResponse);
        if (listener != null) {
            // Both outcomes use the same wrapResult call; only the listener method differs.
            listener.onError(outer.self, outer.client.wrapResult(outer.self, netResponse));
        }
    }

    public void handleSuccess(OkGetBuilder netBuilder, NetResponse<String, OkGetBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        if (listener != null) {
            listener.onSuccess(outer.self, outer.client.wrapResult(outer.self, netResponse));
        }
    }

    public void handleProgress(OkGetBuilder netBuilder, float progress, float current, float total) {
        super.onNetProgress(netBuilder, progress, current, total);
        if (listener != null) {
            // Progress is forwarded here, unlike in GetResponseCallback, which has no progress
            // override.
            listener.onProgress(outer.self, progress, current, total);
        }
    }
}

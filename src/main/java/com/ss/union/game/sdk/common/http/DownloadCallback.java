/*
 * Adapts download callbacks from the network layer, which are typed to a File result and an
 * OkDownloadBuilder, into calls on the SDK's ResultListener. Each hook first runs the base
 * NetCallback method. Then, if a listener was given, it reports the event against the owning
 * request's self reference. Error and success responses are wrapped by the request's client
 * through toHandle, and progress values are passed on unchanged.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.ss.union.game.sdk.common.http.base.api.request.ResultListener;

import java.io.File;

class DownloadCallback extends NetCallback<File, OkDownloadBuilder> {

    /**
     * Owning request, read when each callback fires: its self field is what the listener receives,
     * and its client field converts responses.
     */
    final DownloadRequest request;
    /**
     * Raw ResultListener type, so result types go unchecked at compile time; when null, each hook
     * only runs the base method.
     */
    final ResultListener listener;

    DownloadCallback(DownloadRequest request, ResultListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onNetStart(OkDownloadBuilder builder) {
        super.onNetStart(builder);
        if (listener != null) {
            listener.onStart(request.self);
        }
    }

    @Override
    public void onNetEnd(OkDownloadBuilder builder) {
        super.onNetEnd(builder);
        if (listener != null) {
            listener.onEnd(request.self);
        }
    }

    @Override
    public void onNetError(OkDownloadBuilder builder, NetResponse<File, OkDownloadBuilder> response) {
        super.onNetError(builder, response);
        if (listener != null) {
            listener.onError(request.self, request.client.toHandle(request.self, response));
        }
    }

    @Override
    public void onNetSuccess(OkDownloadBuilder builder, NetResponse<File, OkDownloadBuilder> response) {
        super.onNetSuccess(builder, response);
        if (listener != null) {
            listener.onSuccess(request.self, request.client.toHandle(request.self, response));
        }
    }

    @Override
    public void onNetProgress(OkDownloadBuilder builder, float progress, float current, float total) {
        super.onNetProgress(builder, progress, current, total);
        if (listener != null) {
            listener.onProgress(request.self, progress, current, total);
        }
    }
}

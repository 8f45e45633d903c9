package com.bytedance.sdk.adnet.game.http.cb;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

/**
 * Stand-in for the network library's request callback. Events arrive on the main thread in the
 * order start, progress (downloads), success or error, end; each does nothing until overridden.
 */
public class NetCallback<T, B extends NetBuilder<B>> {

    public void onNetStart(B request) {
    }

    public void onNetEnd(B request) {
    }

    public void onNetError(B request, NetResponse<T, B> response) {
    }

    public void onNetSuccess(B request, NetResponse<T, B> response) {
    }

    /** progress is current / total (-1 when the total is unknown); current and total in bytes. */
    public void onNetProgress(B request, float progress, float current, float total) {
    }
}

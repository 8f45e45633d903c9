package com.ss.union.game.sdk.account.cloud;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Outcome of a sign-in request, on the main thread.
 */
public interface CloudLoginCallBack {
    /**
     * code is the service's code, or -1 when the request or its reply could not be read.
     */
    void onFail(int code, String msg);

    void onSuccess(User user);
}

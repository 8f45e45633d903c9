/*
 * Receives the outcome of a game-center account call: success with the account, or failure with an
 * error code and message.
 */
package com.ss.union.game.sdk.vcenter.account.listener;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Result of a game-center account call.
 */
public interface AccountResultListener {
    void onSuccess(int loginType, User user);

    void onFailure(int loginType, int errCode, String errMsg, String exception);
}

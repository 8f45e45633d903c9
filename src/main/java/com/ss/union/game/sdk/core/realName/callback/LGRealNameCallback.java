package com.ss.union.game.sdk.core.realName.callback;

/**
 * The outcome of a real-name check.
 */
public interface LGRealNameCallback {
    /**
     * onSuccess reports both flags of the check; onFail reports a code and a message.
     */
    void onSuccess(boolean isRealNameValid, boolean isAdult);

    void onFail(int errorCode, String errorMsg);
}

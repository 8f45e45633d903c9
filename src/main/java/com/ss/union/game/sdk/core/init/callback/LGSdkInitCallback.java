package com.ss.union.game.sdk.core.init.callback;

/**
 * The outcome of {@code LGSDKCore.init}: the device ids on success, or an error code and message.
 */
public interface LGSdkInitCallback {
    /**
     * Called with the device ids once init succeeds; failures come through onInitFailed.
     */
    void onInitSuccess(String did, String iid, String ssid, String uuid);

    void onInitFailed(int errCode, String errMsg);
}

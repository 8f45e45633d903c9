/*
 * Analytics plugin interface for registration, login and purchase events, each with a success
 * flag, plus SDK exit and activity resume and pause; PluginFactory loads it for PLUGIN_TYPE.
 */
package com.beldaza;

import android.app.Activity;

/**
 * Toutiao analytics plugin.
 */
public interface ITouTiaoAnalytics extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_TOUTIAO;

    void register(String userId, boolean isSuccess);

    void login(String loginType, String userId, boolean isSuccess);

    void setPurchase(String transactionId, String payInfo, String currencyType, int currencyAmount, String gameLevel,
            String payMethod, boolean isSuccess, int virtualCurrencyAmount);

    void exitSdk();

    void onResume(Activity activity);

    void onPause(Activity activity);
}

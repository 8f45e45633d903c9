/*
 * Analytics plugin interface for the account, charge requests and their success by order id, and
 * activity resume and pause; PluginFactory loads it for PLUGIN_TYPE.
 */
package com.beldaza;

import android.app.Activity;

/**
 * TalkingData analytics plugin.
 */
public interface ITDAnalytics extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_TD;

    void account(String accountId, int accountType, String gameLevel, String gender);

    void onChargeRequest(String orderId, String iapId, String currencyType, double currencyAmount, double virtualCurrencyAmount,
            String paymentType);

    void onChargeSuccess(String orderId);

    void onResume(Activity activity);

    void onPause(Activity activity);
}

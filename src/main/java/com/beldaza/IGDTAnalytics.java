/*
 * Analytics plugin interface for account registration and login, payment start and completion with
 * price and currency, and activity resume; PluginFactory loads it for PLUGIN_TYPE.
 */
package com.beldaza;

import android.app.Activity;

/**
 * GDT analytics plugin.
 */
public interface IGDTAnalytics extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_GDT;

    void register(String accountId);

    void login(String accountId);

    void setPaymentStart(String productName, float price, String currency);

    void setPayment(String productType, float price, String currency);

    void onResume(Activity activity);
}

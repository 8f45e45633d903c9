/*
 * Analytics plugin interface for registration, login, the start and completion of payments, and
 * SDK exit. The completion call takes an account id and a flag where the start call takes a type.
 * PluginFactory loads it for PLUGIN_TYPE.
 */
package com.beldaza;

/**
 * ReYun analytics plugin.
 */
public interface IReYunAnalytics extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_REYUN;

    void register(String appId, String channel, String device, String server, String extra);

    void login(String accountId, int type, String accountName, String level, String sex);

    void setPaymentStart(String transactionId, String currencyType, String virtualCurrency, float currencyAmount,
            float virtualCurrencyAmount, String type, int diamond);

    void setPayment(String transactionId, String currencyType, String virtualCurrency, float currencyAmount,
            float virtualCurrencyAmount, String accountId, int diamond, int flag);

    void exitSdk();
}

/*
 * Analytics plugin interface for registration and login with device and role details, the start
 * and end of a payment, and SDK exit. setPayment takes the same values as setPaymentStart plus a
 * flag; PLUGIN_TYPE names its ZQ_PLUGIN_<type> meta-data entry.
 */
package com.beldaza;

/**
 * Overseas ReYun analytics plugin.
 */
public interface IHWReYunAnalytics extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_HWREYUN;

    void register(String accountId, String channel, String deviceId, String country, String os, String macAddress);

    void login(String accountId, int age, String accountName, String nickName, String roleId, String roleName);

    void setPaymentStart(String transactionId, String channel, String product, float currencyAmount, float virtualCurrencyAmount,
            String itemName, int type, String payName, String deviceId, String macAddress);

    void setPayment(String transactionId, String channel, String product, float currencyAmount, float virtualCurrencyAmount,
            String itemName, int type, int flag, String payName, String deviceId, String macAddress);

    void exitSdk();
}

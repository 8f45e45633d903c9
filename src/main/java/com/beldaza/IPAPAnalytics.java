/*
 * Analytics plugin interface for player registration and payments, each payment reported with its
 * success and diamonds; loaded for PLUGIN_TYPE.
 */
package com.beldaza;

/**
 * PAP analytics plugin.
 */
public interface IPAPAnalytics extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PAP;

    void register(String playerId, boolean gender);

    void setPayment(String transactionId, String platform, String currency, int amount, String payChannel, String iapName,
            boolean isSuccess, int diamond);
}

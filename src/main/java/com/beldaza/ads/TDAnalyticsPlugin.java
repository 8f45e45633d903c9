/*
 * Keeps one analytics plugin, obtained from PluginFactory, behind a lazily created singleton and
 * forwards account, charge-request, charge-success and activity resume/pause events to it. init
 * must be called first. Until init stores a non-null plugin, every forwarding method logs its name
 * and returns without effect, and isSupported answers false. The plugin reference is the only
 * state, and every caller of getInstance shares it.
 */
package com.beldaza.ads;

import android.app.Activity;
import android.util.Log;

import com.beldaza.ITDAnalytics;
import com.beldaza.PluginFactory;

public class TDAnalyticsPlugin {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static TDAnalyticsPlugin instance;
    private ITDAnalytics analytics;

    private TDAnalyticsPlugin() {
    }

    public static TDAnalyticsPlugin getInstance() {
        if (instance == null) {
            instance = new TDAnalyticsPlugin();
        }
        return instance;
    }

    public void init() {
        Log.d("ZQSDK PLUGIN", "ZQBTDAnalytics init()");
        // The cast requires the factory result for this type to be an ITDAnalytics. Calling init
        // again replaces the stored plugin.
        this.analytics = (ITDAnalytics) PluginFactory.getInstance().initPlugin(ITDAnalytics.PLUGIN_TYPE);
    }

    public boolean isSupported(String methodName) {
        // False covers both a missing plugin and a method the plugin does not support.
        if (this.analytics == null) {
            return false;
        }
        return this.analytics.isSupportMethod(methodName);
    }

    public void setAccount(String accountId, int accountType, String gameLevel, String gender) {
        // Logging comes before the null check, so dropped calls still appear in the log.
        Log.d("ZQSDK PLUGIN", "ZQBTDAnalytics account()");
        if (this.analytics == null) {
            return;
        }
        this.analytics.account(accountId, accountType, gameLevel, gender);
    }

    public void reportChargeRequest(String orderId, String iapId, String currencyType, double currencyAmount, double virtualCurrencyAmount, String paymentType) {
        Log.d("ZQSDK PLUGIN", "ZQBTDAnalytics onChargeRequest()");
        if (this.analytics == null) {
            return;
        }
        this.analytics.onChargeRequest(orderId, iapId, currencyType, currencyAmount, virtualCurrencyAmount, paymentType);
    }

    public void reportChargeSuccess(String orderId) {
        Log.d("ZQSDK PLUGIN", "ZQBTDAnalytics onChargeSuccess()");
        if (this.analytics == null) {
            return;
        }
        this.analytics.onChargeSuccess(orderId);
    }

    public void resume(Activity activity) {
        Log.d("ZQSDK PLUGIN", "ZQBTDAnalytics onResume()");
        if (this.analytics == null) {
            return;
        }
        this.analytics.onResume(activity);
    }

    public void pause(Activity activity) {
        Log.d("ZQSDK PLUGIN", "ZQBTDAnalytics onPause()");
        if (this.analytics == null) {
            return;
        }
        this.analytics.onPause(activity);
    }
}

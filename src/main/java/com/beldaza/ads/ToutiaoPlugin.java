/*
 * Forwards registration, login, purchase, exit and activity resume/pause events to an analytics
 * plugin fetched from PluginFactory, through a lazily created singleton. init must run first.
 * While the stored plugin is null, each forwarding method only logs and returns, and isSupported
 * reports false. The single plugin field is the state shared by every caller of getInstance.
 */
package com.beldaza.ads;

import android.app.Activity;
import android.util.Log;

import com.beldaza.ITouTiaoAnalytics;
import com.beldaza.PluginFactory;

public class ToutiaoPlugin {
    private static ToutiaoPlugin instance;
    private ITouTiaoAnalytics analytics;

    private ToutiaoPlugin() {
    }

    public static ToutiaoPlugin getInstance() {
        if (instance == null) {
            instance = new ToutiaoPlugin();
        }
        return instance;
    }

    public void init() {
        Log.d("ZQSDK PLUGIN", "ZQBToutiaoAnalytics init()");
        // The cast requires the factory result for this plugin type to implement
        // ITouTiaoAnalytics. A repeated init overwrites the previous plugin.
        this.analytics = (ITouTiaoAnalytics) PluginFactory.getInstance().initPlugin(ITouTiaoAnalytics.PLUGIN_TYPE);
    }

    public boolean isSupported(String methodName) {
        if (this.analytics == null) {
            return false;
        }
        return this.analytics.isSupportMethod(methodName);
    }

    public void register(String userId, boolean isSuccess) {
        Log.d("ZQSDK PLUGIN", "ZQBToutiaoAnalytics register()");
        if (this.analytics == null) {
            return;
        }
        this.analytics.register(userId, isSuccess);
    }

    public void login(String loginType, String userId, boolean isSuccess) {
        Log.d("ZQSDK PLUGIN", "ZQBToutiaoAnalytics login()");
        if (this.analytics == null) {
            return;
        }
        this.analytics.login(loginType, userId, isSuccess);
    }

    /**
     * The amounts are ints here, and all eight arguments are passed to setPurchase in the same
     * order.
     */
    public void reportPurchase(String transactionId, String payInfo, String currencyType, int currencyAmount, String gameLevel, String payMethod, boolean isSuccess, int virtualCurrencyAmount) {
        Log.d("ZQSDK PLUGIN", "ZQBToutiaoAnalytics setPayment()");
        if (this.analytics == null) {
            return;
        }
        this.analytics.setPurchase(transactionId, payInfo, currencyType, currencyAmount, gameLevel, payMethod, isSuccess, virtualCurrencyAmount);
    }

    /**
     * exit forwards to exitSdk. Nothing here clears the stored plugin, so later calls still reach
     * it.
     */
    public void exit() {
        Log.d("ZQSDK PLUGIN", "ZQBToutiaoAnalytics exitSdk()");
        if (this.analytics == null) {
            return;
        }
        this.analytics.exitSdk();
    }

    public void resume(Activity activity) {
        // Resume and pause pass the caller's activity straight through to the plugin.
        Log.d("ZQSDK PLUGIN", "ZQBTouTiaoAnalytics onResume()");
        if (this.analytics == null) {
            return;
        }
        this.analytics.onResume(activity);
    }

    public void pause(Activity activity) {
        Log.d("ZQSDK PLUGIN", "ZQBTouTiaoAnalytics onPause()");
        if (this.analytics == null) {
            return;
        }
        this.analytics.onPause(activity);
    }
}

/*
 * Analytics plugin interface covering level and task progress, payments, item purchases, use and
 * bonuses, account and level events, activity pause and resume, and custom events with labels,
 * maps or values.
 */
package com.beldaza;

import android.content.Context;

import java.util.Map;

/**
 * Game analytics plugin.
 */
public interface IAnalytics extends IPlugin {
    /**
     * PluginFactory.initPlugin looks this type up under the meta-data key ZQ_PLUGIN_<type> and
     * returns null when no class is configured.
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_ANALYTICS;

    void startLevel(String level);

    void failLevel(String level);

    void finishLevel(String level);

    void startTask(String task, String level);

    void failTask(String task);

    void finishTask(String task);

    void pay(double total, int diamond);

    void buy(String item, int count, double price);

    void use(String item, int count, double price);

    void bonus(String item, int count, double price, int by);

    void login(String userId);

    void logout();

    void levelup(int level);

    void onPause(Context context);

    void onResume(Context context);

    void onEvent(Context context, String event, String label);

    void onEventObject(Context context, String event, Map<String, Object> map);

    void onEventValue(Context context, String event, Map<String, String> map, int value);
}

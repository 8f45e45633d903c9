/*
 * Analytics plugin interface for login, purchases, role creation and level-ups, plus permission
 * results and activity resume and pause; PLUGIN_TYPE selects its ZQ_PLUGIN_<type> meta-data entry.
 */
package com.beldaza;

import android.app.Activity;

/**
 * ChuangLiang analytics plugin.
 */
public interface IChuangLiangAnalytics extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_CHUANGLIANG;

    void login(String accountId, String type, boolean isGuest);

    void setPurchase(String payType, float amount, boolean success);

    void createRole(String roleName);

    void levelUp(int level);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume(Activity activity);

    void onPause(Activity activity);
}

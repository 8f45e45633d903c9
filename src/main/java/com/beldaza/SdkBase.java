/*
 * Lists what the game can ask of the channel SDK object: the current activity, stored login and
 * pay data, app settings such as platform id, key and secret, account actions, payment, role
 * events, score upload, the toolbar and a free-form callMethod. LoginCode is an empty type that
 * getLoginCode returns.
 */
package com.beldaza;

import android.app.Activity;

import com.beldaza.models.SdkLoginData;
import com.beldaza.models.SdkPayData;
import com.beldaza.models.SdkRoleData;

/**
 * What the game asks of the channel SDK object: account, pay, role events and its settings.
 */
public interface SdkBase {

    /** Kind of login a channel answers with. */
    interface LoginCode {
    }

    LoginCode getLoginCode();

    Activity getCurrentContext();

    void setCurrentActivity(Activity activity);

    SdkLoginData getLoginData();

    void setLoginData(SdkLoginData loginData);

    SdkPayData getPayData();

    void setPayData(SdkPayData payData);

    String getPlatformId();

    String getAppKey();

    String getAppId();

    String getAppSecret();

    String getNotifyUri();

    /**
     * Both this and getOAID return nothing, so any answer they produce must arrive later through
     * another path.
     */
    void getIsAntiAddiction();

    void enterGame(SdkRoleData roleData);

    void userUpLevel(SdkRoleData roleData);

    void uploadScore(String score, String boardId);

    void createRole(SdkRoleData roleData);

    void login();

    void login(int loginType);

    void pay(SdkPayData payData);

    void callMethod(String params);

    void initCommonSdkObject(Activity activity);

    void changeAccount();

    void showUserCenter();

    void logout();

    void setMainActivity(Activity activity);

    void setGameActivity(Activity activity);

    void showToolBar();

    void destroyToolBar();

    void setRestartWhenSwitchAccount(boolean restart);

    void getOAID();
}

/*
 * Callback interface for SDK results: login, logout, account switch and payment each arrive with a
 * state code, alongside exit, init completion and a generic call keyed by function id.
 */
package com.beldaza;

import com.beldaza.models.SdkLoginData;
import com.beldaza.models.SdkPayData;

public interface RequestBase {
    public void onLoginedRequest(SdkLoginData account, int stateCode);
    public void onLogoutRequest(int stateCode);
    public void onChangeAccountRequest(SdkLoginData account, int stateCode);
    public void onPaidRequest(SdkPayData payData, int stateCode);
    public void onExitAppRequest();
    //SDK初始化完成回调
    public void onInitComplete(int i, String s);

    public void onRequest(String funId, String data);
}

package com.beldaza;

import com.beldaza.model.AccountInfo;
import com.beldaza.model.PayData;

public interface RequestBase {
    public void onLoginedRequest(AccountInfo account, int stateCode);
    public void onLogoutRequest(int stateCode);
    public void onChangeAccountRequest(AccountInfo account, int stateCode);
    public void onPaidRequest(PayData payData, int stateCode);
    public void onExitAppRequest();
    //SDK初始化完成回调
    public void onInitComplete(int i, String s);

    /**
     * Generic callback carrying a function id and its data as a string.
     */
    public void onRequest(String funId, String data);
}

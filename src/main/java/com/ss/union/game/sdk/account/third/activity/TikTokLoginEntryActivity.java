/*
 * The open API parses the launching intent in onCreate and calls back into onResp or
 * onErrorIntent. Both paths end in onLoginSuccess or onLoginFailed. These look up the callback
 * shared through TikTokLoginManager, invoke it once, clear it and finish the activity. onReq
 * ignores incoming requests.
 */
package com.ss.union.game.sdk.account.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.ss.union.game.sdk.account.third.TikTokLoginManager;
import com.ss.union.game.sdk.common.util.log.Logger;

/**
 * Receives the authorization result as its own activity. It hands the result to a pending callback,
 * if any, and finishes itself.
 */
public class TikTokLoginEntryActivity extends Activity implements TikTokApiEventHandler {
    TiktokOpenApi api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = TikTokOpenApiFactory.create(this, 1);
        // This activity is passed as the handler, so the parsed result arrives in onResp, or in
        // onErrorIntent when the API rejects the intent.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        logMessage("dyOauth onResp() type:" + baseResp.getType());
        // type 2 is the authorization response
        if (baseResp.getType() == 2) {
            // The cast depends on the type check above. A response of any other type is only
            // logged, and this method then leaves the activity open.
            Authorization.Response response = (Authorization.Response) baseResp;
            if (baseResp.isSuccess()) {
                onLoginSuccess(response.authCode);
            } else {
                onLoginFailed(response.errorCode, response.errorMsg);
            }
        }
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        // An intent the API cannot handle is reported to the caller as failure code -202.
        onLoginFailed(-202, "系统错误，请稍后再试");
    }

    private void onLoginSuccess(String authCode) {
        logMessage("dyOauth onSuc()");
        TikTokLoginManager.LoginCallback callback = TikTokLoginManager.getInstance().getCallback();
        // With no pending callback the result is dropped and the activity only finishes.
        if (callback == null) {
            finish();
            return;
        }
        callback.onSuccess(authCode);
        finishLogin();
    }

    private void onLoginFailed(int code, String msg) {
        logMessage("dyOauth onFail() code:" + code + ",msg:" + msg);
        TikTokLoginManager.LoginCallback callback = TikTokLoginManager.getInstance().getCallback();
        if (callback == null) {
            finish();
            return;
        }
        callback.onFail(code, msg);
        finishLogin();
    }

    /**
     * The shared callback is cleared before finishing, so any later result finds no callback and
     * only finishes the activity; the callback never fires twice.
     */
    private void finishLogin() {
        TikTokLoginManager.getInstance().clearCallback();
        finish();
    }

    public void logMessage(String message) {
        Logger.log("fun_account 帐号", message);
    }
}

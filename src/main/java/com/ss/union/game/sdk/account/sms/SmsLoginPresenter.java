/*
 * Sends SMS codes and signs in with them through CloudLoginHelper, passing operationType so that a
 * bind (2) also sends the signed-in account's token. Only verifyCode shows the loading state. Each
 * answer reaches the view on the main thread, and only while a view is still attached.
 */
package com.ss.union.game.sdk.account.sms;

import com.ss.union.game.sdk.account.cloud.CloudLoginCallBack;
import com.ss.union.game.sdk.account.cloud.CloudLoginHelper;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Requests of the SMS code page: send the code again, and sign in (or bind) with the code typed.
 * operationType: 1 login, 2 bind, 3 switch.
 */
public class SmsLoginPresenter extends BasePresenter<SmsLoginContract.View> {
    private final int operationType;

    public SmsLoginPresenter(int operationType) {
        this.operationType = operationType;
    }

    public void sendCode(final String mobile, final String area) {
        // Unlike verifyCode, no loading state is shown, so the page stays usable while a resend is
        // in flight.
        CloudLoginHelper.sendCode(mobile, area, operationType, new CloudLoginHelper.CodeCallBack() {
            @Override
            public void onSent(int retrySeconds) {
                if (getView() != null) {
                    getView().onCodeSent(mobile, area, retrySeconds);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().onSendFailed(code, msg);
                }
            }
        });
    }

    public void verifyCode(String mobile, String area, String code) {
        // Needs an attached view, as getView() is not checked before this call.
        getView().showLoading();
        CloudLoginHelper.smsLogin(mobile, area, code, operationType, new CloudLoginCallBack() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onLoginFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(User user) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onLoginSuccess(user);
                }
            }
        });
    }
}

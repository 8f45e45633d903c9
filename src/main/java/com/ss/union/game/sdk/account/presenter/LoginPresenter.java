package com.ss.union.game.sdk.account.presenter;

import com.ss.union.game.sdk.account.cloud.CloudLoginCallBack;
import com.ss.union.game.sdk.account.cloud.CloudLoginHelper;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Requests of the login page: the SMS code for a phone, guest sign-in and social sign-in. loginType:
 * 1 login, 2 bind, 3 switch.
 */
public class LoginPresenter extends BasePresenter<LoginContract.LoginView> {
    private final int loginType;

    public LoginPresenter(int loginType) {
        this.loginType = loginType;
    }

    public void requestSmsCode(final String phone, final String areaCode) {
        getView().showLoading();
        CloudLoginHelper.sendCode(phone, areaCode, loginType, new CloudLoginHelper.CodeCallBack() {
            @Override
            public void onSent(int retrySeconds) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onSmsCodeSent(phone, areaCode, retrySeconds);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onSmsCodeFailed(code, msg);
                }
            }
        });
    }

    public void guestLogin() {
        getView().showLoading();
        CloudLoginHelper.visitorLogin(new CloudLoginCallBack() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onGuestLoginFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(User user) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onGuestLoginSuccess(user);
                }
            }
        });
    }

    /** The social sign-in SDK is not part of this build yet: the page is told it failed. */
    public void douyinLogin() {
        getView().onDouyinLoginFailed(-202, "抖音登录暂不可用", null);
    }
}

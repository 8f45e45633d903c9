/*
 * Turns page actions into CloudLoginHelper requests, passing its loginType so that binds carry the
 * account token. It shows the page's loading state while a request runs and reports each outcome
 * to the view. Replies arrive on the main thread later, so every callback first checks that a view
 * is still attached; the page may have gone in the meantime.
 */
package com.ss.union.game.sdk.account.presenter;

import com.ss.union.game.sdk.account.cloud.CloudLoginCallBack;
import com.ss.union.game.sdk.account.cloud.CloudLoginHelper;
import com.ss.union.game.sdk.account.third.TikTokLoginManager;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.SdkContext;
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
        // getView() is used unchecked at the start of each request, so these methods need an
        // attached view.
        getView().showLoading();
        CloudLoginHelper.sendCode(phone, areaCode, loginType, new CloudLoginHelper.CodeCallBack() {
            @Override
            public void onSent(int retrySeconds) {
                if (getView() != null) {
                    getView().hideLoading();
                    // retrySeconds is the service's wait before another code may be sent, or 0
                    // when the reply omits it.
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

    /** Social sign-in: the social SDK hands back an auth code, which the sign-in service exchanges for an account. */
    public void douyinLogin() {
        // Loading appears only once the social SDK has returned an auth code, so the player can
        // use that SDK's own screens while the page is uncovered.
        TikTokLoginManager.getInstance().login(SdkContext.getContext(), new TikTokLoginManager.LoginCallback() {
            @Override
            public void onSuccess(String authCode) {
                if (getView() != null) {
                    getView().showLoading();
                }
                CloudLoginHelper.douyinLogin(authCode, loginType, new CloudLoginCallBack() {
                    @Override
                    public void onFail(int code, String msg) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // Failures of the sign-in service and of the social SDK reach the same
                            // view method; only this path has a loading state to hide.
                            getView().onDouyinLoginFailed(code, msg, null);
                        }
                    }

                    @Override
                    public void onSuccess(User user) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().onDouyinLoginSuccess(user, null);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    // No hideLoading here, since nothing was shown before the auth code arrived.
                    getView().onDouyinLoginFailed(code, msg, null);
                }
            }
        });
    }
}

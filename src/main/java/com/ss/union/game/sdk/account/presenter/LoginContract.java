/*
 * Callbacks the login presenter makes on its page, one pair for each request outcome. showLoading
 * and hideLoading, which the presenter also calls, come through IDialogHost.
 */
package com.ss.union.game.sdk.account.presenter;

import com.ss.union.game.sdk.common.mvp.IDialogHost;
import com.ss.union.game.sdk.core.base.account.callback.AccountCallback;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * The login page as its presenter sees it.
 */
public interface LoginContract {

    interface LoginView extends IDialogHost {
        void onSmsCodeSent(String phone, String areaCode, int retrySeconds);

        void onSmsCodeFailed(int code, String message);

        void onGuestLoginSuccess(User user);

        void onGuestLoginFailed(int code, String message);

        void onLoginExit();

        /**
         * LoginPresenter passes null for the callback argument, both here and in
         * onDouyinLoginFailed.
         */
        void onDouyinLoginSuccess(User user, AccountCallback.DouyinCallback callback);

        void onDouyinLoginFailed(int code, String message, AccountCallback.DouyinCallback callback);

        void onRequestFailed(int code, String message);

        void onUserResult(User user);
    }
}

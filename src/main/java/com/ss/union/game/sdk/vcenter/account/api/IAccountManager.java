/*
 * Defines the operations of the game-center account client, with each result delivered to a
 * callback.
 */
package com.ss.union.game.sdk.vcenter.account.api;

import com.ss.union.game.sdk.vcenter.account.callback.AccountCallback;
import com.ss.union.game.sdk.vcenter.account.listener.AccountResultListener;
import com.ss.union.game.sdk.vcenter.account.listener.LoginListener;

/**
 * The game-center account client.
 */
public interface IAccountManager {

    interface LoginStateCallback {
        /**
         * loggedIn reports whether an account is currently signed in.
         */
        void onResult(boolean loggedIn);
    }

    void checkLoginState(LoginStateCallback callback);

    void fetchUserInfo(AccountCallback callback);

    void login(String screenOrientation, LoginListener listener);

    void register(String loginType, AccountResultListener listener);

    void bindAccount(String loginType, AccountResultListener listener);
}

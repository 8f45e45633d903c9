package com.ss.union.game.sdk.vcenter.account.listener;

import com.ss.union.game.sdk.vcenter.LoginResult;

/**
 * Result of a game-center login. Besides an account, the login page may hand the sign-in to the game:
 * a guest login or an auto login with the saved token. Unless a listener signs in itself there, a
 * handed sign-in is reported as onLoginSuccess.
 */
public abstract class LoginListener implements AccountResultListener {

    /**
     * Override this to sign the guest in yourself; otherwise it counts as onLoginSuccess.
     */
    public void onGuestNormalLogin(LoginResult loginResult) {
        onLoginSuccess(loginResult);
    }

    public void onContinueAutoLogin(LoginResult loginResult) {
        onLoginSuccess(loginResult);
    }

    /**
     * Empty by default, so a listener that overrides nothing ignores handed sign-ins.
     */
    public void onLoginSuccess(LoginResult loginResult) {
    }

    public void onLoginFailure(LoginResult loginResult) {
    }
}

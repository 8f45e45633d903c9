/*
 * Login request that catches two answer actions before the shared AccountRequest handling. A
 * "guest" or "auto" action goes to the LoginListener with a LoginResult built from the answer's
 * "session" string. Every other answer, including one with no action, falls through to
 * super.deliver.
 */
package com.ss.union.game.sdk.vcenter.account.request;

import com.ss.union.game.sdk.vcenter.LoginResult;
import com.ss.union.game.sdk.vcenter.account.listener.LoginListener;

import org.json.JSONObject;

/**
 * Login on the game-center host's page: an account, a failure, or the sign-in handed to the game.
 */
public class LoginRequest extends AccountRequest {
    /**
     * The superclass gets the same object; this field keeps it typed as LoginListener so the two
     * extra callbacks can be reached.
     */
    private final LoginListener listener;

    public LoginRequest(LoginListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    protected void deliver(JSONObject answer) {
        String action = answer.optString("action");
        if ("guest".equals(action)) {
            listener.onGuestNormalLogin(new LoginResult(answer.optString("session")));
        } else if ("auto".equals(action)) {
            listener.onContinueAutoLogin(new LoginResult(answer.optString("session")));
        } else {
            super.deliver(answer);
        }
    }
}

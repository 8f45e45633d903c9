/*
 * Request for registering that adds nothing to AccountRequest: its constructor only hands the
 * listener to the superclass.
 */
package com.ss.union.game.sdk.vcenter.account.request;

import com.ss.union.game.sdk.vcenter.account.listener.AccountResultListener;

/**
 * Register on the game-center host.
 */
public class RegisterRequest extends AccountRequest {
    public RegisterRequest(AccountResultListener listener) {
        super(listener);
    }
}

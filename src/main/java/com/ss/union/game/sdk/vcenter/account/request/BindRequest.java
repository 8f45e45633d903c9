/*
 * Request for binding that adds nothing to AccountRequest: its constructor passes the listener to
 * the superclass unchanged.
 */
package com.ss.union.game.sdk.vcenter.account.request;

import com.ss.union.game.sdk.vcenter.account.listener.AccountResultListener;

/**
 * Bind on the game-center host.
 */
public class BindRequest extends AccountRequest {
    public BindRequest(AccountResultListener listener) {
        super(listener);
    }
}

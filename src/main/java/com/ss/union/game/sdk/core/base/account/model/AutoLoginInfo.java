package com.ss.union.game.sdk.core.base.account.model;

/**
 * The last signed-in account kept on the device, and whether its token may sign in again by itself.
 */
public class AutoLoginInfo {
    public boolean autoLogin;
    /**
     * Never null in what AccountUtils.load returns, and save needs it set.
     */
    public User account;
}

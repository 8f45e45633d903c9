package com.ss.union.game.sdk.core.base.account.model;

/**
 * A signed-in account as the sign-in service gives it: its id, the token that proves the sign-in,
 * the bound mobile (empty for a guest) and whether it is a guest account.
 */
public class User {
    public String userId;
    /**
     * A stored token is what makes AccountUtils.load return an account.
     */
    public String token;
    public String mobile;
    public boolean guest;
}

package com.ss.union.game.sdk.vcenter.account;

import com.ss.union.game.sdk.vcenter.route.RouteRequest;

/**
 * Routes to the game-center host's account page.
 */
public class AccountRouter {
    private static final String ACCOUNT_PAGE = "vcenter://account/login";

    public static RouteRequest.Builder newRequest() {
        // Each call starts a fresh builder for the same fixed page route.
        return new RouteRequest.Builder(ACCOUNT_PAGE);
    }
}

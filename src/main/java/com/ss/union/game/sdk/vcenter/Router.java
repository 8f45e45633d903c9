package com.ss.union.game.sdk.vcenter;

import android.content.Intent;

import com.ss.union.game.sdk.vcenter.common.router.ActivityRouter;

/**
 * Carries out what the game-center host routes into the game.
 */
public interface Router {
    /**
     * Answers each routed request with a RouteResult.
     */
    ActivityRouter.RouteResult route(ActivityRouter.RouteRequest request, Intent intent);
}

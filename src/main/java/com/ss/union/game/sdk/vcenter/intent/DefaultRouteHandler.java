package com.ss.union.game.sdk.vcenter.intent;

import android.content.Intent;

import com.ss.union.game.sdk.vcenter.common.router.ActivityRouter;
import com.ss.union.game.sdk.vcenter.common.router.BaseRouteHandler;
import com.ss.union.game.sdk.vcenter.common.router.RouteCallback;

/**
 * Takes the routes of types no other handler has: there is nothing to do for them, so they fail.
 */
public class DefaultRouteHandler extends BaseRouteHandler {

    @Override
    public ActivityRouter.RouteResult handle(ActivityRouter.RouteRequest request, Intent intent) {
        // Every route that reaches here fails, whatever its type.
        return ActivityRouter.RouteResult.fail(request);
    }

    /**
     * The callback is never called.
     */
    @Override
    public void handleAsync(ActivityRouter.RouteRequest request, Intent intent, RouteCallback callback) {
    }

    @Override
    public int getType() {
        // Requests of type 0 come here too, as do unmatched types when this is the first handler
        // added.
        return 0;
    }
}

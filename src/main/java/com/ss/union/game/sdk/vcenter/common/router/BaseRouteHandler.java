/*
 * Contract for a route handler: getType names the request type it serves, handle answers at once,
 * and handleAsync answers through a RouteCallback.
 */
package com.ss.union.game.sdk.vcenter.common.router;

import android.content.Intent;

/**
 * Handles the routes of one type.
 */
public abstract class BaseRouteHandler {

    public abstract ActivityRouter.RouteResult handle(ActivityRouter.RouteRequest request, Intent intent);

    public abstract void handleAsync(ActivityRouter.RouteRequest request, Intent intent, RouteCallback callback);

    public abstract int getType();
}

/*
 * Router that picks a handler by request type, runs its synchronous handle, and logs the choice
 * and the outcome. A handler that throws a RuntimeException is turned into a failed result.
 */
package com.ss.union.game.sdk.vcenter.common.router;

import android.content.Intent;

import com.ss.union.game.sdk.vcenter.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each route to the handler of its type; a type no handler has goes to the first handler added
 * (the default one).
 */
public class RouteDispatcher implements Router {
    private static final String TAG = "RouteDispatcher";
    private final List<BaseRouteHandler> handlers = new ArrayList<>();
    private RouteLogger logger;

    public void addHandler(BaseRouteHandler handler) {
        handlers.add(handler);
    }

    public void setLogger(RouteLogger logger) {
        this.logger = logger;
    }

    @Override
    public ActivityRouter.RouteResult route(ActivityRouter.RouteRequest request, Intent intent) {
        // The list must not be empty, or get(0) throws. The loop has no break, so among handlers
        // with the same type the last one added wins. For example, with handlers of types [0, 5,
        // 5], type 5 goes to the third and type 7 goes to the first.
        BaseRouteHandler handler = handlers.get(0);
        for (BaseRouteHandler h : handlers) {
            if (h.getType() == request.getType()) {
                handler = h;
            }
        }
        // logger is used with no null check, so setLogger has to be called before the first route.
        logger.debug(TAG, "route " + request.getType() + " to " + handler.getClass().getSimpleName());
        try {
            ActivityRouter.RouteResult result = handler.handle(request, intent);
            logger.info(TAG, "route " + request.getType() + " success: " + result.isSuccess());
            return result;
        } catch (RuntimeException e) {
            logger.error(TAG, "route " + request.getType() + " failed ", e);
            return ActivityRouter.RouteResult.fail(request);
        }
    }
}

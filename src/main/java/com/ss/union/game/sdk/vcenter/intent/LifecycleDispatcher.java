/*
 * Route handler of type 1003 that turns each routed request into a notification to its registered
 * listeners. The handler answers success at once and runs the listeners later on the main thread.
 * RouterFactory registers this same shared instance in every dispatcher it creates.
 */
package com.ss.union.game.sdk.vcenter.intent;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.vcenter.common.router.ActivityRouter;
import com.ss.union.game.sdk.vcenter.common.router.BaseRouteHandler;
import com.ss.union.game.sdk.vcenter.common.router.RouteCallback;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher extends BaseRouteHandler {

    private static LifecycleDispatcher INSTANCE = new LifecycleDispatcher();

    /**
     * Listeners are held in registration order; adding the same listener twice makes it run twice,
     * and remove drops one occurrence.
     */
    private List<Listener> listeners = new ArrayList<Listener>();

    public static LifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public ActivityRouter.RouteResult handle(ActivityRouter.RouteRequest request, Intent intent) {
        // Posting to the main looper means listeners run on the main thread after handle has
        // already returned its success result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Iterating a copy lets a listener add or remove listeners inside onDispatch. An
                // exception from one listener is printed and does not stop the others.
                for (Listener listener : listeners.toArray(new Listener[0])) {
                    try {
                        listener.onDispatch();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return ActivityRouter.RouteResult.success(request);
    }

    @Override
    public void handleAsync(ActivityRouter.RouteRequest request, Intent intent, RouteCallback callback) {
        // do nothing.
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getType() {
        return 1003;
    }

    public interface Listener {

        void onDispatch();
    }
}

/*
 * Builds a RouteDispatcher holding three handlers: the default handler, the activity starter and
 * the shared lifecycle dispatcher. It also installs a logger that forwards to VAppLog. Each call
 * returns a new dispatcher, but the lifecycle handler is the same singleton every time.
 */
package com.ss.union.game.sdk.vcenter.intent;

import android.util.Log;

import com.ss.union.game.sdk.core.vapp.VAppLog;
import com.ss.union.game.sdk.vcenter.common.router.RouteDispatcher;
import com.ss.union.game.sdk.vcenter.common.router.RouteLogger;
import com.ss.union.game.sdk.vcenter.Router;

public class RouterFactory {

    /**
     * RouteDispatcher is returned as a Router, so callers see only the Router type.
     */
    public static Router create() {
        RouteDispatcher dispatcher = new RouteDispatcher();
        dispatcher.addHandler(new DefaultRouteHandler());
        dispatcher.addHandler(new StartActivityHandler());
        dispatcher.addHandler(LifecycleDispatcher.getInstance());
        dispatcher.setLogger(new RouteLogger() {
            @Override
            public void debug(String tag, String msg) {
                VAppLog.debug(tag, msg);
            }

            @Override
            public void info(String tag, String msg) {
                VAppLog.info(tag, msg);
            }

            @Override
            public void error(String tag, String msg, Throwable e) {
                // Errors are logged at info level, with the stack trace appended directly after
                // the message and no separator.
                VAppLog.info(tag, msg + Log.getStackTraceString(e));
            }
        });
        return dispatcher;
    }
}

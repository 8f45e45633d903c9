package com.ss.union.game.sdk.vcenter.common.router;

/**
 * Where a router writes its log.
 */
public interface RouteLogger {
    /**
     * Every route is logged at debug, then at info or error.
     */
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void error(String tag, String msg, Throwable e);
}

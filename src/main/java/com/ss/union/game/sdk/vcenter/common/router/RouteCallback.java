package com.ss.union.game.sdk.vcenter.common.router;

/**
 * Answer of a route handled asynchronously (no handler here answers that way).
 */
public interface RouteCallback {
}

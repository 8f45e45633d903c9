package com.ss.union.game.sdk.core.applog;

/**
 * Told when the analytics service's A/B test config arrives.
 */
public interface AppLogAbConfigGetListener {
    /**
     * abTestConfig is the config text as received; isChanged flags whether it changed.
     */
    void onRemoteAbConfigGet(boolean isChanged, String abTestConfig);
}

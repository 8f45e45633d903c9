package com.ss.union.game.sdk.core.valueAdded.callback;

/**
 * Hears the deeplinks that the SDK's own pages open.
 */
public interface IDeeplinkInnerCallback {
    /**
     * Receives the link as plain text; parsing it is up to the game.
     */
    void deeplinkFromInner(String uri);
}

package com.ss.union.game.sdk.core.valueAdded;

import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;

/**
 * The SDK's value-added services for the game: a browser page, deeplinks from the SDK's pages
 * and the sensitive-word check.
 */
public interface IValueAddedService {
    void startBrowser(String url);

    /**
     * Registers the callback that hears the links the SDK's own pages open as deeplinks.
     */
    void registerDeeplinkInnerCallback(IDeeplinkInnerCallback callback);

    int verifySensitiveWords(String text);
}

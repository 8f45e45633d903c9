/*
 * Singleton for the value-added services. It opens a url in the in-app browser through a
 * validation page, relays deep links to one registered callback, and checks text for sensitive
 * words, reporting the outcome as an analytics event. The browser and word-check calls require
 * successful SDK initialization, but deep-link registration and delivery do not.
 */
package com.ss.union.game.sdk.core.valueAdded;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.browser.BrowserFragment;
import com.ss.union.game.sdk.core.sensitive.SensitiveWordVerifier;
import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ValueAddedServiceImpl implements IValueAddedService {

    /**
     * The holder class is loaded on the first getInstance call, so creation is lazy and
     * thread-safe by the JVM's class-initialization rules.
     */
    private static class SingletonHolder {
        private static final ValueAddedServiceImpl INSTANCE = new ValueAddedServiceImpl();
    }

    private ValueAddedServiceImpl() {
    }

    public static ValueAddedServiceImpl getInstance() {
        return ValueAddedServiceImpl.SingletonHolder.INSTANCE;
    }

    /**
     * Only one callback is kept: registering replaces the previous one, and registering null stops
     * delivery.
     */
    private IDeeplinkInnerCallback deeplinkCallback;

    @Override
    public void startBrowser(String url) {
        if (!LGSDKCore.isSdkInitSuccess()) {
            Logger.log("SDK has not yet been initialized");
            return;
        }
        Logger.log("startBrowser: " + url);
        // The target url is URL-encoded and passed as the redirect_url query parameter of a fixed
        // validation page.
        BrowserFragment.open("https://u.game-sdk.example/uapp/front/validate?redirect_url=" + URLEncoder.encode(url));
    }

    @Override
    public void registerDeeplinkInnerCallback(IDeeplinkInnerCallback callback) {
        deeplinkCallback = callback;
    }

    public void deliverDeeplinkFromInner(String uri) {
        Logger.log("publicDeeplinkFromInner: " + uri);
        // A deep link that arrives when no callback is registered is logged and dropped.
        if (deeplinkCallback != null) {
            deeplinkCallback.deeplinkFromInner(uri);
        }
    }

    @Override
    public int verifySensitiveWords(String text) {
        if (!LGSDKCore.isSdkInitSuccess()) {
            Logger.log("SDK has not yet been initialized");
            // -1 marks an uninitialized SDK, and no event is reported in that case.
            return -1;
        }
        int result = SensitiveWordVerifier.verify(text);
        Map<String, String> map = new HashMap<>();
        // Only a result of 1 counts as a pass; any other value is reported as a fail.
        map.put("blackword_result", result == 1 ? "blackword_pass" : "blackword_fail");
        PageStater.onEvent("ohayoo_sdk_blackword", map);
        Logger.log("verifySensitiveWords: " + text + " result = " + result);
        return result;
    }
}

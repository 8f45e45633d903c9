/*
 * Forwards ad requests from the app to an ads plugin obtained from PluginFactory, and turns the
 * plugin's ad events into JSON strings for the application's SDK listener. A caller gets the
 * single bridge through getInstance and calls init once, which fills the shared plugin field.
 * After that, each load, show or hide call goes straight to the plugin, together with either a
 * caller-supplied AdListener or the built-in defaultListener. Until init has set a plugin, every
 * call only writes an error to the log and does nothing else, and the boolean queries return
 * false.
 */
package com.beldaza.ads;

import android.util.Log;
import android.view.View;

import com.beldaza.IAds;
import com.beldaza.MainApplication;
import com.beldaza.PluginFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one plugin reference for the whole process through the static instance. Every ad method is
 * a thin pass-through guarded by isPluginAvailable, so none of them throws or reports an error to
 * the caller when the plugin is absent; void methods silently do nothing.
 */
public class AdsBridge {
    /**
     * Null until init runs, and null again if the factory returns null. isPluginAvailable reads
     * this field, so it decides whether any call reaches a plugin.
     */
    private IAds plugin;

    /**
     * Created lazily by getInstance and never reset, so the plugin set by init stays in place for
     * the life of the process.
     */
    private static AdsBridge instance = null;

    /**
     * Private so that getInstance is the only way in. Creating the bridge also runs the
     * defaultListener field initializer, so the default listener exists as soon as the bridge
     * does.
     */
    private AdsBridge() {}

    public void init() {
        Log.d("ZQSDK PLUGIN", "ZQBAds init()");
        // Each call asks the factory again and replaces the stored plugin, so calling init a
        // second time swaps the plugin for every later call. The cast means the factory must
        // return an IAds for this type key, or a ClassCastException escapes from init.
        this.plugin = (IAds)PluginFactory.getInstance().initPlugin(IAds.PLUGIN_TYPE);
    }

    /**
     * Returns the same bridge on every call once created; init must still be called on it before
     * any ad method does anything.
     */
    public static AdsBridge getInstance(){
        if(instance == null){
            instance = new AdsBridge();
        }
        return instance;
    }

    
    /**
     * Lets callers check a method name before calling it. Without a plugin the answer is false,
     * which looks the same as a plugin that lacks the method.
     */
    public boolean isMethodSupported(String methodName) {
        if (isPluginAvailable()) {
            return plugin.isSupportMethod(methodName);
        }
        return false;
    }

    /**
     * The placement id goes to the plugin unchanged; no check is made here. The listener passed in
     * is the object the plugin is handed for load events such as onNativeAdLoaded or
     * onNativeAdFailed.
     */
    public void loadNativeAd(String placementId, final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadNativeAd()");
        if (isPluginAvailable()) {
            plugin.loadNativeAd(placementId, listener);
        }
    }

    /**
     * The bridge stores no listener between calls, so the one given here can differ from the one
     * given at load time. The plugin decides which one receives events.
     */
    public void showNativeAd(final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds showNativeAd()");
        if (isPluginAvailable()) {
            plugin.showNativeAd(listener);
        }
    }

    public void hideNativeAd(final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds hideNativeAd()");
        if (isPluginAvailable()) {
            plugin.hideNativeAd(listener);
        }
    }

    /**
     * Same pass-through pattern as the native methods. The matching show and hide calls below take
     * their own listener argument and do not reuse this one.
     */
    public void loadBannerAd(final String placementId, final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadBannerAd()");
        if (isPluginAvailable()) {
            plugin.loadBannerAd(placementId, listener);
        }
    }

    public void showBannerAd(final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds showBannerAd()");
        if (isPluginAvailable()) {
            plugin.showBannerAd(listener);
        }
    }

    public void hideBannerAd(final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds hideBannerAd()");
        if (isPluginAvailable()) {
            plugin.hideBannerAd(listener);
        }
    }

    /**
     * Loading and showing are separate steps. isRewardAdLoading and isRewardAdReady let a caller
     * poll between them before calling showRewardAd.
     */
    public void loadRewardAd(String placementId, final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadRewardAd()");
        if (isPluginAvailable()) {
            plugin.loadRewardAd(placementId, listener);
        }
    }

    public void showRewardAd(final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds showRewardAd()");
        if (isPluginAvailable()) {
            plugin.showRewardAd(listener);
        }
    }

    /**
     * Splash ads follow the same load, show and hide triple as native and banner ads, and each
     * step carries its own listener.
     */
    public void loadSplashAd(String placementId, final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadSplashAd()");
        if (isPluginAvailable()) {
            plugin.loadSplashAd(placementId, listener);
        }
    }

    public void showSplashAd(final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds showSplashAd()");
        if (isPluginAvailable()) {
            plugin.showSplashAd(listener);
        }
    }

    public void hideSplashAd(final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds hideSplashAd()");
        if (isPluginAvailable()) {
            plugin.hideSplashAd(listener);
        }
    }

    /**
     * Interstitial show takes no listener, so the listener given here is the only one the bridge
     * ever hands over for interstitial events.
     */
    public void loadInterstitialAd(String placementId, final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadInterstitialAd()");
        if (isPluginAvailable()) {
            plugin.loadInterstitialAd(placementId, listener);
        }
    }

    /**
     * No placement id or listener is passed. The plugin must use whatever the last
     * loadInterstitialAd call gave it.
     */
    public void showInterstitialAd() {
        Log.d("ZQSDK PLUGIN", "ZQBAds showInterstitialAd()");
        if (isPluginAvailable()) {
            plugin.showInterstitialAd();
        }
    }

    /**
     * Video interstitial ads are loaded separately from plain interstitials, and defaultListener
     * reports their events under their own methodName values.
     */
    public void loadVideoInterstitialAd(String placementId, final AdListener listener) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadVideoInterstitialAd()");
        if (isPluginAvailable()) {
            plugin.loadVideoInterstitialAd(placementId, listener);
        }
    }

    
    /**
     * Like showInterstitialAd, the events go to the listener given at load time.
     */
    public void showVideoInterstitialAd() {
        Log.d("ZQSDK PLUGIN", "ZQBAds showVideoInterstitialAd()");
        if (isPluginAvailable()) {
            plugin.showVideoInterstitialAd();
        }
    }

    /**
     * The WithDefaultListener variants hand over defaultListener instead of a caller object, so
     * events reach the app only as JSON strings through the SDK listener. Callers that cannot
     * create a Java AdListener of their own can use these.
     */
    public void loadNativeAdWithDefaultListener(String placementId) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadNativeAd()");
        if (isPluginAvailable()) {
            plugin.loadNativeAd(placementId, this.defaultListener);
        }
    }

    public void showNativeAdWithDefaultListener() {
        Log.d("ZQSDK PLUGIN", "ZQBAds showNativeAd()");
        if (isPluginAvailable()) {
            plugin.showNativeAd(this.defaultListener);
        }
    }

    public void hideNativeAdWithDefaultListener() {
        Log.d("ZQSDK PLUGIN", "ZQBAds showNativeAd()");
        if (isPluginAvailable()) {
            plugin.hideNativeAd(this.defaultListener);
        }
    }

    /**
     * With the default listener, a granted reward reaches the app as an onRewarded JSON message
     * that carries the string passed by the plugin.
     */
    public void loadRewardAdWithDefaultListener(String placementId) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadRewardAd()");
        if (isPluginAvailable()) {
            plugin.loadRewardAd(placementId, this.defaultListener);
        }
    }

    public void showRewardAdWithDefaultListener() {
        Log.d("ZQSDK PLUGIN", "ZQBAds showRewardAd()");
        if (isPluginAvailable()) {
            plugin.showRewardAd(this.defaultListener);
        }
    }

    public void loadBannerAdWithDefaultListener(String placementId) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadBannerAd()");
        if (isPluginAvailable()) {
            plugin.loadBannerAd(placementId, this.defaultListener);
        }
    }

    public void showBannerAdWithDefaultListener() {
        Log.d("ZQSDK PLUGIN", "ZQBAds showBannerAd()");
        if (isPluginAvailable()) {
            plugin.showBannerAd(this.defaultListener);
        }
    }

    public void hideBannerAdWithDefaultListener() {
        Log.d("ZQSDK PLUGIN", "ZQBAds hideBannerAd()");
        if (isPluginAvailable()) {
            plugin.hideBannerAd(this.defaultListener);
        }
    }

    public void loadSplashAdWithDefaultListener(String placementId) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadSplashAd()");
        if (isPluginAvailable()) {
            plugin.loadSplashAd(placementId, this.defaultListener);
        }
    }

    public void showSplashAdWithDefaultListener() {
        Log.d("ZQSDK PLUGIN", "ZQBAds showSplashAd()");
        if (isPluginAvailable()) {
            plugin.showSplashAd(this.defaultListener);
        }
    }

    public void hideSplashAdWithDefaultListener() {
        Log.d("ZQSDK PLUGIN", "ZQBAds hideSplashAd()");
        if (isPluginAvailable()) {
            plugin.hideSplashAd(this.defaultListener);
        }
    }

    /**
     * No default variant exists for showing interstitials, because showInterstitialAd takes no
     * listener and the one handed over here already covers those events.
     */
    public void loadInterstitialAdWithDefaultListener(String placementId) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadInterstitialAd()");
        if (isPluginAvailable()) {
            plugin.loadInterstitialAd(placementId, this.defaultListener);
        }
    }

    public void loadVideoInterstitialAdWithDefaultListener(String placementId) {
        Log.d("ZQSDK PLUGIN", "ZQBAds loadVideoInterstitialAd()");
        if (isPluginAvailable()) {
            plugin.loadVideoInterstitialAd(placementId, this.defaultListener);
        }
    }

    /**
     * The id is written to the debug log before it is forwarded. Without a plugin it is not stored
     * anywhere, so a later init does not pick it up.
     */
    public void setUserId(String userId) {
        Log.d("ZQSDK PLUGIN", "ZQBAds setUserId():" + userId);
        if (isPluginAvailable()) {
            plugin.setUserId(userId);
        }
    }

    /**
     * False both when no load is in progress and when no plugin is set, so callers cannot tell
     * these cases apart from this value alone.
     */
    public boolean isRewardAdLoading() {
        Log.d("ZQSDK PLUGIN", "ZQBAds isRewardAdLoading()");
        if (isPluginAvailable()) {
            return plugin.isRewardAdLoading();
        }
        return false;
    }

    
    /**
     * Returns false when the plugin is missing, so a caller polling this never sees the reward ad
     * as ready without init.
     */
    public boolean isRewardAdReady() {
        Log.d("ZQSDK PLUGIN", "ZQBAds isRewardAdReady()");
        if (isPluginAvailable()) {
            return plugin.isRewardAdReady();
        }
        return false;
    }

    /**
     * Forwards to the plugin's onDestory. The plugin field is left set, so calls made after this
     * still reach the same plugin object.
     */
    public void onDestroy() {
        Log.d("ZQSDK PLUGIN", "ZQBAds onDestory()");
        if (isPluginAvailable()) {
            plugin.onDestory();
        }
    }

    /**
     * Central guard for every public call. A null plugin logs an error each time rather than
     * throwing, so a missing init shows up only in the log.
     */
    private boolean isPluginAvailable() {
        if (plugin == null) {
            Log.e("ZQSDK PLUGIN", "The Ads plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }
    
    /**
     * A base class whose methods all do nothing, so a caller overrides only the events it cares
     * about. It is an inner, non-static class, so code outside the bridge needs an enclosing
     * instance, as in bridge.new AdListener() { ... }.
     */
    public class AdListener {
        public void onNativeAdLoaded() {
        }

        public void onNativeAdFailed(int errorCode) {
        }

        /**
         * defaultListener does not override this, so a native ad view handed to the default
         * listener is dropped.
         */
        public void onNativeAdView(View view) {
        }

        /**
         * defaultListener forwards this string unchanged as the methodParam of an onRewarded
         * message.
         */
        public void onRewarded(String message) {
        }

        public void onNativeAdClosed() {
        }

        public void onRewardAdFailedToLoad(int errorCode) {
        }

        public void onRewardAdLoaded() {
        }

        public void onRewardAdFailedToShow(int errorCode) {
        }

        public void onRewardAdClosed() {
        }

        public void onInterstitialAdFailed(int errorCode) {
        }

        public void onInterstitialAdLoaded() {
        }

        public void onVideoInterstitialAdFailed(int errorCode) {
        }

        public void onInterstitialAdClosed() {
        }

        public void onBannerAdFailed(int errorCode) {
        }

        public void onVideoInterstitialAdLoaded() {
        }

        public void onSplashAdFailed(int errorCode) {
        }

        public void onVideoInterstitialAdClosed() {
        }

        public void onBannerAdLoaded() {
        }

        public void onBannerAdClosed() {
        }

        public void onSplashAdLoaded() {
        }

        public void onSplashAdClosed() {
        }

        /**
         * These six hooks are not overridden by defaultListener, so events sent to them through
         * the default listener produce no report.
         */
        public void onAdEventM() {
        }
        
        public void onAdEventN() {
        }
        
        public void onAdEventO() {
        }
        
        public void onAdEventP() {
        }
        
        public void onAdEventQ() {
        }
        
        public void onAdEventR() {
        }
    }
    
    /**
     * An anonymous subclass built once for each bridge. Every override below builds the same
     * two-level envelope and sends it to the application's SDK listener, which must parse msg a
     * second time because msg holds serialized JSON as a string.
     */
    public AdListener defaultListener = new AdListener() {
        // For this event the message sent, key order aside, is
        // {"code":35,"msg":"{\"methodName\":\"onNativeAdLoaded\",\"methodParam\":\"none\"}"}.
        // Events that carry no data use "none" as the parameter.
        public void onNativeAdLoaded() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onNativeAdLoaded");
                obj.put("methodParam", "none");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                // The same string is logged and delivered. Only JSONException is caught below, so
                // anything thrown by onResult, or a null from the getters, goes back to the plugin
                // that fired the callback.
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                // A JSONException only prints a stack trace, and no message is sent for that
                // event.
                e.printStackTrace();
            }
        }

        // The error code is turned into a string first, so errorCode 3 gives "methodParam":"3"
        // inside msg.
        public void onNativeAdFailed(int errorCode) {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onNativeAdFailed");
                obj.put("methodParam", errorCode + "");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onNativeAdClosed() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onNativeAdClosed");
                obj.put("methodParam", "none");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onRewardAdLoaded() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                // The methodName sent is onRewardedLoaded, not the method's own name, and
                // receivers must match on this exact string.
                obj.put("methodName", "onRewardedLoaded");
                obj.put("methodParam", "none");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        public void onRewardAdFailedToLoad(int errorCode) {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onRewardAdFailedToLoad");
                obj.put("methodParam", errorCode + "");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onRewardAdFailedToShow(int errorCode) {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onRewardAdFailedToShow");
                obj.put("methodParam", errorCode + "");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onRewardAdClosed() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onRewardAdClosed");
                // This event uses "blank" as its parameter, while the other events that carry no
                // data use "none". A receiver that compares the parameter must allow for both
                // values.
                obj.put("methodParam", "blank");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        
        // The uuid passed by the plugin becomes methodParam. If it is null, org.json's put removes
        // the key, so msg then holds only methodName.
        public void onRewarded(String uuid) {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onRewarded");
                obj.put("methodParam", uuid);
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onInterstitialAdLoaded() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onInterstitialAdLoaded");
                obj.put("methodParam", "none");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onInterstitialAdFailed(int errorCode) {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onInterstitialAdFailed");
                obj.put("methodParam", errorCode + "");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onInterstitialAdClosed() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onInterstitialAdClosed");
                obj.put("methodParam", "none");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onVideoInterstitialAdLoaded() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onVideoInterstitialAdLoaded");
                obj.put("methodParam", "none");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onVideoInterstitialAdFailed(int errorCode) {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onVideoInterstitialAdFailed");
                obj.put("methodParam", errorCode + "");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onVideoInterstitialAdClosed() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onVideoInterstitialAdClosed");
                obj.put("methodParam", "none");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onBannerAdLoaded() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onBannerAdLoaded");
                obj.put("methodParam", "none");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onBannerAdFailed(int errorCode) {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onBannerAdFailed");
                // Here the int is put directly, so errorCode 3 gives the JSON number 3, not the
                // string "3" that the native, reward and interstitial failure events send.
                obj.put("methodParam", errorCode);
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onBannerAdClosed() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onBannerAdClosed");
                obj.put("methodParam", "none");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onSplashAdLoaded() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onSplashAdLoaded");
                obj.put("methodParam", "none");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onSplashAdFailed(int errorCode)

        {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onSplashAdFailed");
                // As with banner failures, the error code is stored as a JSON number, not a
                // string.
                obj.put("methodParam", errorCode);
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The last override. Any event not overridden in this block falls back to the empty method
        // in AdListener, and nothing is sent for it.
        public void onSplashAdClosed() {
            try {
                JSONObject json = new JSONObject();
                JSONObject obj = new JSONObject();
                json.put("code", 35);
                obj.put("methodName", "onSplashAdClosed");
                obj.put("methodParam", "none");
                json.put("msg", obj.toString());
                Log.d("ZQSDK PLUGIN", json.toString());
                MainApplication.getInstance().getZqgameSdkListener().onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}

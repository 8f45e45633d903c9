/*
 * Wraps a mediation ad SDK for a game host. Splash, interstitial (also served as the video
 * interstitial), banner and rewarded video ads are requested through LGAdManager's mediation
 * service, and each outcome is forwarded to the AdListener given to initAdSdk. A single lazily
 * created instance holds the current ad objects and their in-flight flags, while the activity and
 * the is-loaded flags are static so the host can read them. Apart from the splash, which shows
 * itself on load, each kind goes load then show. A show runs on the UI thread and attaches an
 * interaction callback, and an interstitial or rewarded ad object is dropped once it ends, so the
 * next show needs a new load. initAdSdk must run first, since most other methods use the activity
 * and listener it stores.
 */
package com.beldaza.h5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.beldaza.utils.TalkingLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

    private static final String TAG = AdManager.class.getSimpleName();

    /**
     * Created once by getAdManager with double-checked locking; volatile so another thread never
     * sees a partly built instance.
     */
    private volatile static AdManager instance = null;
    /**
     * Static, so every method and SDK callback uses the activity last passed to initAdSdk,
     * addAdView or removeAdView, the only three places that set it.
     */
    private static Activity activity;

    /**
     * isLoadBanner, isLoadNative and isLoadVideoInterstitial tell the game host that an ad of that
     * kind is loaded and waits to be shown. isLoadInterstitial and bannerLoading block a second
     * request of the same kind: set right after the request is issued and cleared by that request's
     * load, cache or error callback.
     */
    public static boolean isLoadBanner = false;
    public static boolean isLoadNative = false;
    public static boolean isLoadInterstitial = false;
    public static boolean isLoadVideoInterstitial = false;
    private static boolean rewardCached = false; // 激励视频是否已缓存
    private boolean bannerLoading = false;
    /**
     * Banner size in pixels from the last loadBannerAd: the full screen width and a height kept at
     * the 320:50 ratio.
     */
    private int bannerWidth;
    private int bannerHeight;
    /**
     * True from a splash load callback until hideSplashAd runs; showSplashAd displays the stored
     * ad only while this is set, and otherwise starts a load.
     */
    private boolean splashLoaded = false;

    /**
     * Container the banner renders into. It is created by initAdSdk and moved in and out of the
     * content root by showBannerAd and hideBannerAd.
     */
    private FrameLayout bannerLayout;
    public static boolean canShowInterstitial = true;
    public static boolean canShowVideoInterstitial = true;
    private final static int timeoutMs = 4000;


    private String userId;
    private boolean rewardLoading;
    private AdListener adListener;
    private JSONObject jsonParams;
    private ViewGroup container;
    private int maxRetries, retryCount;
    private int loadCount = 0;

    /**
     * Current ad object of each kind. Each is null when none is loaded yet or the last one has
     * ended.
     */
    private LGMediationAdRewardVideoAd rewardVideoAd;
    private LGMediationAdFullScreenVideoAd fullScreenVideoAd;
    private LGMediationAdSplashAd splashAd;
    private LGMediationAdBannerAd bannerAd;

    private AdManager() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Returns the single shared instance, creating it on the first call; the check outside the
     * lock keeps later calls from taking the lock at all.
     */
    public static AdManager getAdManager() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        if (activity != null) {
            activity.getSharedPreferences("ad_code", Context.MODE_PRIVATE);
        }
        return instance;
    }

    private boolean nativeShowing, iconShowing;
    /**
     * Set by showBannerAd and cleared by hideBannerAd, so a hide fetches a fresh banner only when
     * one was shown since the last hide.
     */
    private boolean bannerPendingReload = false;
    private boolean splashShowing = false;
    private Handler mainHandler;

    /**
     * Returns the activity's content view, the root that every ad view here is added to, or null
     * for a null activity; the cast relies on that view being a FrameLayout.
     */
    public FrameLayout getRootLayout(Activity context) {
        if (context == null) {
            return null;
        }
        return (FrameLayout) context.findViewById(android.R.id.content);
    }

    /**
     * Remembers the activity, then adds the view to its content root on the UI thread; null
     * arguments or a missing root make it do nothing. Called from the UI thread, runOnUiThread
     * runs the add at once; from any other thread it is posted.
     */
    public void addAdView(final Activity activity, final View adView, final FrameLayout.LayoutParams params) {
        if (activity == null || adView == null || params == null) {
            return;
        }
        AdManager.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout rootLayout = getRootLayout(activity);
                if (rootLayout == null) {
                    return;
                }
                rootLayout.addView(adView, params);
            }
        });
    }

    /**
     * Mirror of addAdView with the same checks and UI-thread handling, removing the view instead
     * of adding it.
     */
    public void removeAdView(final Activity activity, final View adView) {
        if (activity == null || adView == null) {
            return;
        }
        AdManager.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout rootLayout = getRootLayout(activity);
                if (rootLayout == null) {
                    return;
                }
                rootLayout.removeView(adView);
            }
        });
    }

    /**
     * Stores the listener and activity that later calls use and builds the banner container on
     * that activity; call it before any load or show.
     */
    public void initAdSdk(final Activity activity, AdListener adListener) {
        this.adListener = adListener;
        AdManager.activity = activity;
        bannerLayout = new FrameLayout(AdManager.activity);
    }

    public void setChannel(String channel) {

    }

    public void loadIconGameAd(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void showIconGameAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void loadIconWithdrawalAd(final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void hideIconGameAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void hideIconWithdrawalAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Releases the rewarded ad and clears it, so isRewardReady is false afterwards; the other ad
     * objects are left as they are.
     */
    public void onDestroy(Context context) {
        Log.i(TAG, "onDestroy");
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    public void initCustomMap(String userId) {

    }

    /**
     * Requests a splash ad and shows it as soon as it loads. Errors and timeouts both go through
     * hideSplashAd, which reports the splash as closed so the game can go on without one.
     */
    public void loadSplashAd() {
        Log.i(TAG, "loadSplashAd");

        LGMediationAdSplashAdDTO splashAdDTO = new LGMediationAdSplashAdDTO();
        splashAdDTO.context = activity;
        splashAdDTO.codeID = AdConfig.OhayooSplashAdUnitId;
        splashAdDTO.supDeepLink = true;
        // 开屏广告图片尺寸（像素），保持竖屏 9/16 的比例
        splashAdDTO.expectedImageSize = new LGMediationAdBaseConfigAdDTO.ExpectedImageSize(1080, 1920);

        LGAdManager.getMediationAdService().loadSplashAd(activity, splashAdDTO, new LGMediationAdService.MediationSplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "开屏广告请求失败，code: " + code + " message：" + message);
                hideSplashAd();
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "开屏广告请求超时");
                hideSplashAd();
            }

            @Override
            public void onSplashAdLoad(LGMediationAdSplashAd lgMediationAdSplashAd) {
                Log.d(TAG, "开屏广告请求成功");
                splashLoaded = true;
                splashAd = lgMediationAdSplashAd;
                if (lgMediationAdSplashAd == null) {
                    return;
                }
                // Skip and dismiss both end the splash through hideSplashAd; show and click are
                // only logged.
                lgMediationAdSplashAd.setInteractionCallback(new LGMediationAdSplashAd.InteractionCallback() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        hideSplashAd();
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.d(TAG, "onAdTimeOver");
                        hideSplashAd();
                    }
                });

                // Shown straight away, so the load that showSplashAd starts when nothing is loaded
                // also ends in a display, with no second call needed.
                showSplashAd();
            }
        });

    }

    /**
     * Displays the loaded splash or, without one, starts a load that displays it on success.
     */
    public void showSplashAd() {
        Log.i(TAG, "showSplashAd");

        if (splashLoaded) {
            splashAd.showAd(activity);
        } else {
            loadSplashAd();
        }

    }

    /**
     * Every end of a splash seen in loadSplashAd, whether error, timeout, skip or dismiss, arrives
     * here; the state change and the listener call run together on the UI thread.
     */
    public void hideSplashAd() {
        Log.i(TAG, "hideSplashAd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ended splash is spent: the next showSplashAd loads a new one.
                splashLoaded = false;
                splashAd = null;
                adListener.onSplashAdClosed();
            }
        });

    }

    /**
     * 原生广告
     */
    public void loadNativeAd() {
        Log.i(TAG, "loadNativeAd");

    }

    public void showNativeAd() {
        Log.i(TAG, "showNativeAd");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    public void hideNativeAd() {
        Log.i(TAG, "hideNativeAd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    /**
     * Requests a full-screen video that serves as the interstitial. Only the cached callback
     * stores the ad and reports it loaded, to both the interstitial and the video-interstitial
     * listener; the load callback just clears the in-flight flag. A failure clears it too and
     * passes the error code as text, so code 40000 becomes "40000".
     */
    public void loadInterstitialAd() {
        Log.e(TAG, "loadInterstitialAd");
        if (isLoadInterstitial) {
            Log.e(TAG, "广告正在加载中...");
            return;
        }


        LGMediationAdFullScreenVideoAdDTO fullScreenVideoAdDTO = new LGMediationAdFullScreenVideoAdDTO();
        fullScreenVideoAdDTO.context = activity;
        fullScreenVideoAdDTO.codeID = AdConfig.OhayooInterstitialAdUnitId;
        fullScreenVideoAdDTO.supDeepLink = true;
        fullScreenVideoAdDTO.videoPlayOrientation = 1;
        fullScreenVideoAdDTO.videoOption = VideoOptionUtil.getVideoOption();
        fullScreenVideoAdDTO.type = LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD;

        LGAdManager.getMediationAdService().loadFullScreenVideoAd(activity,
                fullScreenVideoAdDTO,
                new LGMediationAdService.MediationFullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        isLoadInterstitial = false;
                        Log.e(TAG, "FullVideoAd onError: code:" + code + ",message:" + message);
                        adListener.onInterstitialAdFailed(code + "");
                    }

                    @Override
                    public void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd lgMediationAdFullScreenVideoAd) {
                        isLoadInterstitial = false;
                        Log.d(TAG, "onFullVideoAdLoad");
                    }

                    @Override
                    public void onFullVideoCached(LGMediationAdFullScreenVideoAd lgMediationAdFullScreenVideoAd) {
                        isLoadInterstitial = false;
                        Log.e(TAG, "onFullVideoCached");
                        fullScreenVideoAd = lgMediationAdFullScreenVideoAd;
                        isLoadVideoInterstitial = true;
                        adListener.onInterstitialAdLoaded();
                        adListener.onVideoInterstitialAdLoaded();
                    }
                });

        isLoadInterstitial = true;
    }

    /**
     * True only while a cached interstitial is held and the SDK says it can play; it turns false
     * once any end event has cleared the ad.
     */
    public boolean isInterstitialReady() {
        if (fullScreenVideoAd == null) {
            return false;
        }
        return fullScreenVideoAd.isReady();
    }

    /**
     * Shows the cached interstitial on the UI thread. When none is ready it only logs, so the
     * listener gets no callback for that call.
     */
    public void showInterstitialAd(final String adPos) {
        Log.e(TAG, "showInterstitialAd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fullScreenVideoAd != null && fullScreenVideoAd.isReady()) {
                    // Cleared before showing, so the host no longer treats this ad as waiting to
                    // be shown.
                    isLoadVideoInterstitial = false;
                    // Click, close, completion, error and skip each drop the ad, so
                    // isInterstitialReady turns false and a new load is needed; only the close
                    // reaches the listener, reported for both interstitial kinds.
                    fullScreenVideoAd.setInteractionCallback(new LGMediationAdFullScreenVideoAd.InteractionCallback() {
                        @Override
                        public void onFullVideoAdShow() {
                            Log.e(TAG, "FullVideoAd show");
                        }

                        @Override
                        public void onFullVideoAdClick() {
                            Log.e(TAG, "onFullVideoAdClick");
                            fullScreenVideoAd = null;
                        }

                        @Override
                        public void onFullVideoAdClosed() {
                            Log.e(TAG, "FullVideoAd close");
                            fullScreenVideoAd = null;
                            adListener.onInterstitialAdClosed();
                            adListener.onVideoInterstitialAdClosed();
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.e(TAG, "FullVideoAd complete");
                            fullScreenVideoAd = null;
                        }

                        @Override
                        public void onVideoError() {
                            Log.e(TAG, "FullVideoAd error");
                            fullScreenVideoAd = null;
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e(TAG, "FullVideoAd skipped");
                            fullScreenVideoAd = null;
                        }
                    });
                    fullScreenVideoAd.showFullScreenVideoAd(activity);
                } else {
                    Log.e(TAG, "请先加载广告");
                }
            }
        });

    }

    /**
     * The video interstitial shares the same ad unit and state as the plain interstitial, so its
     * load and close are reported for both kinds.
     */
    public void loadVideoInterstitialAd() {
        Log.e(TAG, "loadVideoInterstitialAd");
        loadInterstitialAd();
    }

    /**
     * Forwards to showInterstitialAd; the inner runOnUiThread call is already on the UI thread, so
     * it runs at once rather than being posted again.
     */
    public void showVideoInterstitialAd(final String adPos) {
        Log.e(TAG, "showInterstitialAd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitialAd(adPos);
            }
        });
    }

    /**
     * 开始加载横幅广告
     */
    public void loadBannerAd() {
        Log.i(TAG, "loadBannerAd");
        if (bannerLoading) {
            Log.i(TAG, "广告正在加载中...");
            return;
        }
        bannerWidth = getScreenWidth(activity);
        // Example: a 1080-pixel-wide screen gives 1080 × 50 / 320 = 168.75, which the int cast
        // truncates to a 168-pixel banner height.
        bannerHeight = (int) (bannerWidth * 50.0F / 320.0F);
        LGMediationAdNativeBannerAdDTO bannerAdDTO = new LGMediationAdNativeBannerAdDTO();
        bannerAdDTO.context = activity;
        bannerAdDTO.codeID = AdConfig.OhayooBannerAdUnitId;
        bannerAdDTO.requestAdCount = 1;
        // 轮播刷新时间，单位为秒
        bannerAdDTO.refreshTime = 30;

        //是否允许显示关闭按钮
        bannerAdDTO.allowShowCloseBtn = true;
        // 横幅广告尺寸：屏幕宽度，按 320x50 的比例计算高度（像素）
        bannerAdDTO.expectedImageSize = new LGMediationAdBaseConfigAdDTO.ExpectedImageSize(bannerWidth, bannerHeight);


        // On success the banner is only stored and reported loaded; showBannerAd attaches it to
        // the screen. An error clears the in-flight flag and passes the code as text.
        LGAdManager.getMediationAdService().loadBannerAd(activity, bannerAdDTO, new LGMediationAdService.MediationBannerAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load banner error code: " + code + " message: " + message);
                bannerLoading = false;
                adListener.onBannerAdFailed(code + "");

            }

            @Override
            public void onBannerAdLoad(LGMediationAdBannerAd lgMediationAdBannerAd) {
                Log.e(TAG, "load banner success");
                bannerAd = lgMediationAdBannerAd;
                bannerLoading = false;
                isLoadBanner = true;
                adListener.onBannerAdLoaded();
            }
        });

        bannerLoading = true;
    }

    /**
     * Shows the banner loaded by loadBannerAd; without one (none loaded yet, or the user closed it)
     * it does nothing. The banner container is detached from any previous parent before being added
     * again, so repeated calls never add it twice.
     */
    public void showBannerAd() {
        Log.i(TAG, "showBannerAd:");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd == null) {
                    return;
                }
                // Closing also clears isLoadBanner, so the host sees no banner waiting until a new
                // load succeeds.
                bannerAd.setInteractionCallback(new LGMediationAdBannerAd.InteractionCallback() {
                    @Override
                    public void onAdOpened() {
                        Log.e(TAG, "BannerAd onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.e(TAG, "BannerAd onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e(TAG, "BannerAd close");
                        bannerAd = null;
                        isLoadBanner = false;
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e(TAG, "BannerAd  click");
                    }

                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "BannerAd show");

                    }
                });

                // Set before attaching, so any later hideBannerAd knows a banner was on screen and
                // fetches a fresh one.
                bannerPendingReload = true;
                removeFromParent(bannerLayout);
                int width = activity.getWindowManager().getDefaultDisplay().getWidth();
                Log.i(TAG, "width:" + width);
                // Wrap-content container anchored bottom centre and lifted 10 dp; at density 3.0
                // that is 10 × 3 + 0.5 = 30.5, so 30 pixels.
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                p.bottomMargin = dpToPx(activity, 10);
                // On the UI thread addAdView attaches at once, so the container is already in the
                // hierarchy when the SDK renders into it on the next line.
                addAdView(activity, bannerLayout, p);
                bannerAd.show(bannerLayout);

            }
        });

    }

    /**
     * 隐藏横幅广告，若已展示过则重新加载
     */
    public void hideBannerAd() {
        // Removes the banner container and always reports the close to the listener. A reload is
        // triggered only if a banner was shown since the last hide, and the flag is cleared first
        // so that reload happens only once; the shown banner leaves the container for the new one.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerLayout != null) {
                    removeAdView(activity, bannerLayout);
                }
                adListener.onBannerAdClosed();
                if (bannerPendingReload) {
                    bannerPendingReload = false;
                    if (bannerAd != null) {
                        bannerAd.remove();
                    }
                    loadBannerAd();
                }
            }
        });
    }

    /**
     * The reward result as the game receives it: {"status":verified,"rewardName":…,"rewardAmount":…}.
     */
    private String buildRewardJson(boolean status, String rewardName, float rewardAmount) {
        // Android's JSONObject drops a key whose value is null, so a null rewardName leaves that
        // key out. A NaN or infinite amount makes put throw, and the catch returns the keys added
        // before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("rewardName", rewardName);
            jsonObject.put("rewardAmount", rewardAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Builds {"openid":…,"platform":…}; as with the reward JSON, a null value leaves its key out.
     */
    private String buildOpenIdJson(String openId, String platform) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("openid", openId);
            jsonObject.put("platform", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 开始加载激励广告
     */
    public void loadRewardAd(String userId) {
        Log.i(TAG, "loadRewardAd");
        if (rewardLoading) {
            TalkingLog.debug(TAG, "广告正在加载中...");
            return;
        }

        // userId is passed through to the SDK request. The reward name and amount set here go into
        // the request, while the values the game receives come from onRewardVerify during the
        // show.
        LGMediationAdRewardVideoAdDTO rewardVideoAdDTO = new LGMediationAdRewardVideoAdDTO();
        rewardVideoAdDTO.context = activity;
        rewardVideoAdDTO.codeID = AdConfig.OhayooRewrdVideoAdUnitId;
        rewardVideoAdDTO.userID = userId;
        rewardVideoAdDTO.rewardName = "金币";              // 奖励名称
        rewardVideoAdDTO.rewardAmount = 1;               // 奖励数量
        rewardVideoAdDTO.videoPlayOrientation = 1;
        rewardVideoAdDTO.videoOption = VideoOptionUtil.getRewardVideoOption();
        rewardVideoAdDTO.supDeepLink = true;
        rewardVideoAdDTO.mediaExtra = "media_extra";      // 自定义透传信息
        rewardVideoAdDTO.type = LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD;

        // As with the interstitial, only the cached callback sets rewardCached and reports the ad
        // loaded; the load callback already stores the ad, so isRewardReady can ask it before
        // caching ends.
        LGAdManager.getMediationAdService().loadRewardVideoAd(
                activity,
                rewardVideoAdDTO,
                new LGMediationAdService.MediationRewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        rewardLoading = false;
                        TalkingLog.error(TAG, "RewardVideoAd code:" + code + ",message:" + message);
                        adListener.onRewardAdFailedToLoad(code + "");
                    }

                    @Override
                    public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd videoAd) {
                        rewardLoading = false;
                        TalkingLog.error(TAG, "onRewardVideoAdLoad");
                        rewardVideoAd = videoAd;
                    }

                    @Override
                    public void onRewardVideoCached(LGMediationAdRewardVideoAd videoAd) {
                        rewardLoading = false;
                        TalkingLog.error(TAG, "RewardVideoAd onRewardVideoCached");
                        rewardVideoAd = videoAd;
                        rewardCached = true;
                        adListener.onRewardedLoaded();
                    }
                }
        );
        rewardLoading = true;
    }

    /**
     * True only for a held rewarded ad that the SDK reports ready; the ad is cleared once a show
     * completes, is skipped, fails, is verified or closes.
     */
    public boolean isRewardReady() {
        return rewardVideoAd != null ? rewardVideoAd.isReady() : false;
    }

    /**
     * 激励广告播放
     */
    public void showRewardAd(String adPos) {
        TalkingLog.info(TAG, "showRewardAd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refuses while a load is in flight and only logs when nothing is ready, so in
                // both cases the listener gets no callback.
                if (rewardLoading) {
                    TalkingLog.debug(TAG, "广告正在加载中...");
                    return;
                }
                if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                    // set interaction callback
                    rewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
                        private boolean verified;
                        private float amount;
                        private String name = "";

                        @Override
                        public void onRewardedAdShow() {
                            Log.e(TAG, "RewardVideoAd show");
                            adListener.onRewardShow(buildRewardJson(verified, name, amount));
                        }

                        @Override
                        public void onRewardClick() {
                            Log.e(TAG, "RewardVideoAd bar click");
                            adListener.onRewardClicked(buildRewardJson(verified, name, amount));
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            Log.e(TAG, "RewardVideoAd close");
                            rewardVideoAd = null;
                            adListener.onRewardAdClosed(buildRewardJson(verified, name, amount));
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.e(TAG, "RewardVideoAd complete");
                            rewardVideoAd = null;
                        }

                        @Override
                        public void onVideoError() {
                            Log.e(TAG, "RewardVideoAd error");
                            rewardVideoAd = null;
                            // A playback error reaches the listener as a failed show with the code
                            // "-1".
                            adListener.onRewardAdFailedToShow("-1");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                            Log.e(TAG, "RewardVideoAd verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                            // Dropped at verify already, so isRewardReady is false from this point
                            // even though the close has not arrived yet.
                            rewardVideoAd = null;
                            verified = rewardVerify;
                            amount = rewardAmount;
                            name = rewardName;
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e(TAG, "RewardVideoAd onSkippedVideo");
                            rewardVideoAd = null;
                        }
                    });
                    rewardVideoAd.showRewardVideoAd(activity);
                } else {
                    TalkingLog.debug(TAG, "请先加载广告");
                }
            }
        });

    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5F);
    }


    /**
     * Inverse of dpToPx with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, so 10.
     */
    private int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5F);
    }

    /**
     * Detaches the view from whatever ViewGroup holds it; a null view or one without a parent is
     * left as is. Needed before re-adding, since Android lets a view have only one parent.
     */
    public static void removeFromParent(View adView) {
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(adView);
            }
        }
    }

    /**
     * Both size helpers read the full display size in pixels from the context's display metrics,
     * with no density conversion.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
    public int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}

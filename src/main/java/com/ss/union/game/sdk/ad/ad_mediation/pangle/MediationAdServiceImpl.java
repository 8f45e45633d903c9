/*
 * Loads full-screen video, rewarded video, banner and splash ads through the mediation SDK and
 * stores or reports the personalized-ads setting. Every load method follows the same steps: it
 * builds an AdSlot from the DTO with AdSlotFactory, creates the SDK ad object for the DTO's code
 * ID, and starts loading with an anonymous callback. That callback logs each result and posts it
 * to the caller's listener on the main thread. On success the raw SDK ad is wrapped in this
 * package's FullScreenVideoAdImpl, RewardVideoAdImpl, BannerAdImpl or SplashAdImpl before the
 * listener gets it.
 */
package com.ss.union.game.sdk.ad.ad_mediation.pangle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerView;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.game.sdk.ad.ad_mediation.AdConstants;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.config.MediationConfigUtil;
import com.ss.union.game.sdk.ad.ad_mediation.slot.AdSlotFactory;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.common.util.log.Logger;

public class MediationAdServiceImpl implements LGMediationAdService {

    private static final String TAG = "LGUnifyAdManagerImpl";

    /**
     * 全屏视频广告tag
     */
    static final String FULL_AD_TAG = "union_full";

    /**
     * 激励视频广告tag
     */
    static final String REWARD_AD_TAG = "union_reward";


    private static MediationAdServiceImpl instance;

    private MediationAdServiceImpl() {

    }

    /**
     * Lazily creates the single shared instance. Once the field is set, later calls return it
     * without taking the class lock.
     */
    public static MediationAdServiceImpl getInstance() {
        if (instance == null) {
            synchronized (MediationAdServiceImpl.class) {
                if (instance == null) {
                    instance = new MediationAdServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void blockPersonalizedAds(boolean block) {
        // Block true stores status "1" and passes allowed = false to the helper, which writes
        // value "1" into the pushed item. Block false gives "0" in both places.
        MediationConfigUtil.setPersonalAdsStatus(block ? "1" : "0");
        // The config data is re-saved after the status changes, and before the helper builds and
        // pushes its own copy.
        MediationConfigUtil.saveConfigData(MediationConfigUtil.getConfigData());
        new PersonalAdsHelper().updatePersonalAds(!block);
    }

    @Override
    public String personalizedAdsStatus() {
        return MediationConfigUtil.getPersonalAdsStatus();
    }

    @Override
    public void loadFullScreenVideoAd(final Activity activity, final LGMediationAdFullScreenVideoAdDTO dto, final MediationFullScreenVideoAdListener listener) {

        // The log only records whether the DTO asks for an express ad. The slot factory decides
        // how that type affects the request.
        Logger.log("fun_ad_Mediation 网盟广告", "loadFullScreenVideoAd() Start isExpress = " + (dto.type == LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD));
        AdSlot adSlot = AdSlotFactory.createAdSlot(dto);
        // The SDK ad object is captured as final so the success callbacks can wrap it after
        // loading finishes.
        final TTFullVideoAd fullVideoAd = new TTFullVideoAd(activity, dto.codeID);
        fullVideoAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {

            // Each load creates its own main-looper Handler, so listener methods run on the UI
            // thread whatever thread the SDK calls back on.
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onFullVideoLoadFail(final AdError adError) {
                // Code and message are copied into finals before posting. A null or empty message
                // reaches the listener as "", never null.
                final int code = adError.code;
                final String message = TextUtils.isEmpty(adError.message) ? "" : adError.message;

                Logger.log("fun_ad_Mediation 网盟广告", "loadFullScreenVideoAd() fail " + adError.toString());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });

            }

            @Override
            public void onFullVideoAdLoad() {
                Logger.log("fun_ad_Mediation 网盟广告", "loadFullScreenVideoAd() AdLoaded");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Load and cache each create a new FullScreenVideoAdImpl, so the listener
                        // gets two distinct wrappers around the same TTFullVideoAd.
                        listener.onFullVideoAdLoad(new FullScreenVideoAdImpl(fullVideoAd));
                    }
                });
            }

            @Override
            public void onFullVideoCached() {
                Logger.log("fun_ad_Mediation 网盟广告", "loadFullScreenVideoAd() Cached");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFullVideoCached(new FullScreenVideoAdImpl(fullVideoAd));
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final Activity activity, final LGMediationAdRewardVideoAdDTO dto, @NonNull final MediationRewardVideoAdListener listener) {
        Logger.log("fun_ad_Mediation 网盟广告", "loadRewardVideoAd() Start isExpress = " + (dto.type == LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD));
        AdSlot adSlot = AdSlotFactory.createAdSlot(dto);
        final TTRewardAd rewardAd = new TTRewardAd(activity, dto.codeID);
        // Unlike the full-screen path, one wrapper is made before loading, and the listener gets
        // that same instance from both onRewardVideoAdLoad and onRewardVideoCached.
        final LGMediationAdRewardVideoAd rewardVideoAd = new RewardVideoAdImpl(rewardAd);
        rewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {

            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onRewardVideoLoadFail(final AdError adError) {
                final int code = adError.code;
                final String message = TextUtils.isEmpty(adError.message) ? "" : adError.message;

                Logger.log("fun_ad_Mediation 网盟广告", "loadRewardVideoAd() fail " + adError.toString());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });

            }

            @Override
            public void onRewardVideoAdLoad() {

                Logger.log("fun_ad_Mediation 网盟广告", "loadRewardVideoAd() AdLoaded");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoAdLoad(rewardVideoAd);
                    }
                });

            }

            @Override
            public void onRewardVideoCached() {
                Logger.log("fun_ad_Mediation 网盟广告", "loadRewardVideoAd() Cached");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoCached(rewardVideoAd);
                    }
                });
            }
        });
    }

    @Override
    public void loadBannerAd(final Activity activity, final LGMediationAdNativeBannerAdDTO dto, final MediationBannerAdListener listener) {
        Logger.log("fun_ad_Mediation 网盟广告", "loadBannerAd() Start");
        AdSlot adSlot = AdSlotFactory.createAdSlot(dto);
        final TTBannerView bannerView = new TTBannerView(activity, dto.codeID);
        // Refresh time and close-button visibility are set on the view before loadAd, so they are
        // in place when the ad loads.
        bannerView.setRefreshTime(dto.refreshTime);
        bannerView.setAllowShowCloseBtn(dto.allowShowCloseBtn);
        bannerView.loadAd(adSlot, new TTAdBannerLoadCallBack() {

            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onAdFailedToLoad(final AdError adError) {
                final int code = adError.code;
                final String message = TextUtils.isEmpty(adError.message) ? "" : adError.message;

                Logger.log("fun_ad_Mediation 网盟广告", "loadBannerAd() fail " + adError.toString());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                Logger.log("fun_ad_Mediation 网盟广告", "loadBannerAd() AdLoaded");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The wrapper also keeps the DTO, so banner display settings stay
                        // available after loading.
                        listener.onBannerAdLoad(new BannerAdImpl(bannerView, dto));
                    }
                });
            }
        });
    }

    @Override
    public void loadSplashAd(Activity activity, LGMediationAdSplashAdDTO dto, MediationSplashAdListener listener) {
        Logger.log("fun_ad_Mediation 网盟广告", "loadSplashAd() Start");
        AdSlot adSlot = AdSlotFactory.createAdSlot(dto);
        final TTSplashAd splashAd = new TTSplashAd(activity, dto.codeID);
        final PangleNetworkRequestInfo request;
        // A fallback request is built only when the DTO names a default ad ID; with a null or
        // empty ID, null is passed and the SDK loads without one.
        if (!TextUtils.isEmpty(dto.defaultAdRitId)) {
            request = new PangleNetworkRequestInfo(AdConstants.PLATFORM_ID, dto.defaultAdRitId);
        } else {
            request = null;
        }
        splashAd.loadAd(adSlot, request, new TTSplashAdLoadCallback() {

            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onSplashAdLoadFail(final AdError adError) {

                final int code = adError.code;
                final String message = TextUtils.isEmpty(adError.message) ? "" : adError.message;

                Logger.log("fun_ad_Mediation 网盟广告", "loadSplashAd() fail " + adError.toString());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });

            }

            @Override
            public void onSplashAdLoadSuccess() {
                Logger.log("fun_ad_Mediation 网盟广告", "loadSplashAd() load success");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashAdLoad(new SplashAdImpl(splashAd));
                    }
                });
            }


            // A timeout goes to onTimeout rather than onError, so callers must handle both
            // outcomes to learn that no splash ad arrived.
            @Override
            public void onAdLoadTimeout() {
                Logger.log("fun_ad_Mediation 网盟广告", "loadSplashAd() timeout");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTimeout();
                    }
                });

            }
        }, dto.timeOut);
    }

    @Override
    public String getSDKVersion() {
        // The version is read from the Pangle TTAdSdk manager, not from the mediation layer used
        // for loading.
        return TTAdSdk.getAdManager().getSDKVersion();
    }
}

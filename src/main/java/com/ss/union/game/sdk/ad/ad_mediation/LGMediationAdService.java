/*
 * Public contract for the mediation ad service. It has four load methods, each taking an activity,
 * a request DTO and a listener of its own type, plus the SDK version and the personalized-ads
 * controls. Loaded ads are returned through the listeners as LG ad types. Every listener method is
 * annotated to run on the main thread.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

/**
 * @describe 聚合广告 对外接口
 */

public interface LGMediationAdService {

    void loadSplashAd(Activity activity, LGMediationAdSplashAdDTO lgMediationAdSplashAdDTO, MediationSplashAdListener listener);

    void loadBannerAd(Activity activity, LGMediationAdNativeBannerAdDTO lgMediationAdNativeBannerAdDTO, MediationBannerAdListener listener);

    void loadRewardVideoAd(Activity activity, LGMediationAdRewardVideoAdDTO lgMediationAdRewardVideoAdDTO, @NonNull MediationRewardVideoAdListener listener);

    void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO lgMediationAdFullScreenVideoAdDTO, MediationFullScreenVideoAdListener listener);

    String getSDKVersion();

    /**
     * A splash load can end in a loaded ad, a timeout or an error. A timeout has its own callback,
     * separate from onError.
     */
    interface MediationSplashAdListener {

        @MainThread
        void onSplashAdLoad(LGMediationAdSplashAd ad);

        @MainThread
        void onTimeout();

        @MainThread
        void onError(int code, String message);
    }

    public interface MediationBannerAdListener {
        @MainThread
        void onBannerAdLoad(LGMediationAdBannerAd ad);

        @MainThread
        void onError(int code, String message);
    }

    interface MediationRewardVideoAdListener {
        @MainThread
        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        /**
         * Caching is a separate event from loading, and both callbacks hand over the ad.
         */
        @MainThread
        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);

        @MainThread
        void onError(int code, String message);
    }

    interface MediationFullScreenVideoAdListener {
        @MainThread
        void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad);

        /**
         * As with reward video, loading and caching are reported through separate callbacks.
         */
        @MainThread
        void onFullVideoCached(LGMediationAdFullScreenVideoAd ad);

        @MainThread
        void onError(int code, String message);
    }

    /**
     * 设置是否屏蔽个性化推荐
     */
    void blockPersonalizedAds(boolean block);

    /**
     * 个性化推荐状态
     */
    String personalizedAdsStatus();
}

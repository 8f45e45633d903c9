package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;
import android.support.annotation.ac;
import android.support.annotation.af;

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

    /**
     * Each load call reports its outcome only through the listener passed with it.
     */
    void loadSplashAd(Activity activity, LGMediationAdSplashAdDTO lgMediationAdSplashAdDTO, MediationSplashAdListener listener);

    void loadBannerAd(Activity activity, LGMediationAdNativeBannerAdDTO lgMediationAdNativeBannerAdDTO, MediationBannerAdListener listener);

    void loadRewardVideoAd(Activity activity, LGMediationAdRewardVideoAdDTO lgMediationAdRewardVideoAdDTO, @af MediationRewardVideoAdListener listener);

    void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO lgMediationAdFullScreenVideoAdDTO, MediationFullScreenVideoAdListener listener);

    String getSDKVersion();

    /**
     * Splash is the only ad type whose listener has a timeout callback separate from onError.
     */
    interface MediationSplashAdListener {

        @ac
        void onSplashAdLoad(LGMediationAdSplashAd ad);

        @ac
        void onTimeout();

        @ac
        void onError(int code, String message);
    }

    /**
     * Members of an interface are implicitly public, so this modifier makes no difference compared
     * with the other listeners.
     */
    public interface MediationBannerAdListener {
        @ac
        void onBannerAdLoad(LGMediationAdBannerAd ad);

        @ac
        void onError(int code, String message);
    }

    /**
     * Both the load and the cached callback hand over the ad object, so a listener can act on
     * either of them.
     */
    interface MediationRewardVideoAdListener {
        @ac
        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        @ac
        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);

        @ac
        void onError(int code, String message);
    }

    /**
     * Same shape as the reward listener: one load callback, one cached callback and an error
     * callback with a code and message.
     */
    interface MediationFullScreenVideoAdListener {
        @ac
        void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad);

        @ac
        void onFullVideoCached(LGMediationAdFullScreenVideoAd ad);

        @ac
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

/*
 * Defines the ad plugin contract, registered under plugin code 18. Each ad format pairs a load
 * call taking a placement id with a show call; banner, splash and native formats also have a hide
 * call.
 */
package com.beldaza;

import com.beldaza.ads.AdsBridge;

/**
 * Ad plugin contract. Most load and show calls report through an AdsBridge.AdListener, but the
 * interstitial show methods take no listener.
 */
public interface IAds extends IPlugin {
	/**
	 * Links this contract to PLUGIN_TYPE_ADS, so any plugin implementing IAds reports code 18.
	 */
	public static final int PLUGIN_TYPE = Constants.PLUGIN_TYPE_ADS;

	void setUserId(String userId);

	void loadRewardAd(String placementId, AdsBridge.AdListener l);

	/**
	 * The ready and loading queries cover only the reward format; they let a caller check state
	 * before calling showRewardAd.
	 */
	boolean isRewardAdReady();

	boolean isRewardAdLoading();

	void showRewardAd(AdsBridge.AdListener l);

	void loadBannerAd(String placementId, AdsBridge.AdListener l);

	void showBannerAd(AdsBridge.AdListener l);

	void hideBannerAd(AdsBridge.AdListener l);

	void loadSplashAd(String placementId, AdsBridge.AdListener l);

	void showSplashAd(AdsBridge.AdListener l);

	void hideSplashAd(AdsBridge.AdListener l);

	void loadInterstitialAd(String placementId, AdsBridge.AdListener l);

	void showInterstitialAd();

	void loadNativeAd(String placementId, AdsBridge.AdListener l);

	void showNativeAd(AdsBridge.AdListener l);

	void hideNativeAd(AdsBridge.AdListener l);

	void loadVideoInterstitialAd(String placementId, AdsBridge.AdListener l);

	void showVideoInterstitialAd();

	void onDestory();

}

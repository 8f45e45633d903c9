package com.beldaza;

import com.beldaza.ads.AdsBridge;

/**
 * Ad plugin contract. Most load and show calls report through an AdsBridge.AdListener2, but the
 * interstitial show methods take no listener.
 */
public interface IAds extends IPlugin {
	public static final int PLUGIN_TYPE = Constants.PLUGIN_TYPE_ADS;

	/**
	 * The isRewardAdReady and isRewardAdLoading calls let a caller check reward ad state before
	 * calling showRewardAd.
	 */
	void setUserId(String userId);

	void loadRewardAd(String placementId, AdsBridge.AdListener2 l);

	boolean isRewardAdReady();

	boolean isRewardAdLoading();

	void showRewardAd(AdsBridge.AdListener2 l);

	void loadBannerAd(String placementId, AdsBridge.AdListener2 l);

	void showBannerAd(AdsBridge.AdListener2 l);

	void hideBannerAd(AdsBridge.AdListener2 l);

	void loadSplashAd(String placementId, AdsBridge.AdListener2 l);

	void showSplashAd(AdsBridge.AdListener2 l);

	void hideSplashAd(AdsBridge.AdListener2 l);

	void loadInterstitialAd(String placementId, AdsBridge.AdListener2 l);

	void showInterstitialAd();

	void loadNativeAd(String placementId, AdsBridge.AdListener2 l);

	void showNativeAd(AdsBridge.AdListener2 l);

	void hideNativeAd(AdsBridge.AdListener2 l);

	void loadVideoInterstitialAd(String placementId, AdsBridge.AdListener2 l);

	void showVideoInterstitialAd();

	void onDestory();

}

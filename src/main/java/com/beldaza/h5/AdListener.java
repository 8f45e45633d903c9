package com.beldaza.h5;

/**
 * What {@link AdManager} tells about ads: loaded, failed, shown, clicked, closed. Every method does
 * nothing here; the game host overrides those it acts on. The rewardInfo of onRewardAdClosed is
 * {"status":true,…} when the reward was earned, else {"status":false,…}.
 */
public class AdListener {

    public void onSplashAdClosed() {
    }

    public void onNativeAdLoaded() {
    }

    public void onNativeAdClosed() {
    }

    public void onBannerAdLoaded() {
    }

    public void onBannerAdFailed(String msg) {
    }

    public void onBannerAdClosed() {
    }

    public void onInterstitialAdLoaded() {
    }

    public void onInterstitialAdFailed(String msg) {
    }

    public void onInterstitialAdClosed() {
    }

    public void onVideoInterstitialAdLoaded() {
    }

    public void onVideoInterstitialAdFailed(String msg) {
    }

    public void onVideoInterstitialAdClosed() {
    }

    /**
     * rewardInfo is JSON text. Grant the reward by its status field, not merely because this was
     * called.
     */
    public void onRewardAdClosed(String rewardInfo) {
    }

    /**
     * Reward ads have their own load and show failure callbacks, unlike the other ad kinds.
     */
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(String msg) {
    }

    public void onRewardAdFailedToShow(String msg) {
    }

    public void onRewardShow(String msg) {
    }

    public void onRewardClicked(String msg) {
    }

    public void onRewardDownloadPause(String msg) {
    }

    public void onRewardDownloadFail(String msg) {
    }

    public void onRewardDownloadFinish(String msg) {
    }

    public void onRewardInstalled(String msg) {
    }
}

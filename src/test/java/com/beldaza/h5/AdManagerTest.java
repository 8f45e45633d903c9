/*
 * Robolectric tests of the AdManager singleton as the game host drives it. setUp gives it a
 * listener that records each callback name, with its argument where there is one, and sets the
 * four ad unit ids. The tests then load, show and close reward, interstitial, banner and splash
 * ads, and toggle personalised ads. The main looper is idled after each call because the ad
 * callbacks are posted rather than called at once.
 */
package com.beldaza.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.TTAdsSdk;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.pangle.SplashAdImpl;
import com.ss.union.game.sdk.common.util.SdkContext;
import com.zqh5.gfcsy.libzqsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * AdManager as the game host calls it, on the ad SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The callbacks in the order they arrive. Most tests check the whole list, so an extra
     * callback fails them.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private AdManager ads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getAdManager returns the same instance in every test, and initAdSdk replaces its
        // listener and activity each time.
        ads = AdManager.getAdManager();
        ads.initAdSdk(activity, new AdListener() {
            public void onRewardedLoaded() { calls.add("rewardLoaded"); }
            public void onRewardAdFailedToLoad(String msg) { calls.add("rewardFailed:" + msg); }
            public void onRewardShow(String msg) { calls.add("rewardShow"); }
            public void onRewardAdClosed(String rewardInfo) { calls.add("rewardClosed:" + rewardInfo); }
            public void onInterstitialAdLoaded() { calls.add("interstitialLoaded"); }
            public void onVideoInterstitialAdLoaded() { calls.add("videoInterstitialLoaded"); }
            public void onInterstitialAdClosed() { calls.add("interstitialClosed"); }
            public void onVideoInterstitialAdClosed() { calls.add("videoInterstitialClosed"); }
            public void onBannerAdLoaded() { calls.add("bannerLoaded"); }
            public void onBannerAdClosed() { calls.add("bannerClosed"); }
            public void onSplashAdClosed() { calls.add("splashClosed"); }
        });
        // The unit ids are set after initAdSdk. The reward-failure test blanks one afterwards and
        // the load fails, which shows loads read the value current at call time.
        AdConfig.OhayooRewrdVideoAdUnitId = "reward-unit";
        AdConfig.OhayooInterstitialAdUnitId = "full-unit";
        AdConfig.OhayooBannerAdUnitId = "banner-unit";
        AdConfig.OhayooSplashAdUnitId = "splash-unit";
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void closeAdScreen() {
        // Reward and interstitial ads are shown in a dialog whose ad_close view closes them.
        ShadowDialog.getLatestDialog().findViewById(R.id.ad_close).performClick();
        idle();
    }

    @Test
    public void rewardClosedEarlyIsNotRewarded() {
        ads.loadRewardAd("user");
        idle();
        ads.showRewardAd("user");
        idle();
        // Closing right after the ad is shown ends it early, so the reward info starts with status
        // false.
        closeAdScreen();
        assertTrue(calls.get(calls.size() - 1).startsWith("rewardClosed:{\"status\":false"));
    }

    @Test
    public void rewardLoadFailureIsReported() {
        // An empty unit id makes the load fail with message 40001 and leaves no reward ready.
        AdConfig.OhayooRewrdVideoAdUnitId = "";
        ads.loadRewardAd("user");
        idle();
        assertEquals("[rewardFailed:40001]", calls.toString());
        assertFalse(ads.isRewardReady());
    }

    @Test
    public void interstitialLoadAndCloseAreReportedForBothKinds() {
        ads.loadInterstitialAd();
        idle();
        // A single load reports both kinds as loaded and sets the static video flag. Showing
        // clears the flag, and one close reports both kinds as closed.
        assertTrue(AdManager.isLoadVideoInterstitial);
        ads.showVideoInterstitialAd("");
        idle();
        assertFalse(AdManager.isLoadVideoInterstitial);
        closeAdScreen();
        assertEquals("[interstitialLoaded, videoInterstitialLoaded, interstitialClosed, videoInterstitialClosed]", calls.toString());
        // After the close, nothing is ready until the next load.
        assertFalse(ads.isInterstitialReady());
    }

    @Test
    public void splashEndsItselfAndTheNextOneIsNew() {
        // The splash is added straight to the window manager rather than shown in a dialog, so it
        // is found among the window's views.
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(activity.getWindowManager());
        for (int round = 1; round <= 2; round++) {
            ads.showSplashAd();
            idle();
            View splash = windows.getViews().get(windows.getViews().size() - 1);
            assertNotNull(splash.findViewById(R.id.ad_skip));
            // After three seconds the splash removes itself, and its ad_skip view can no longer be
            // found, with exactly one splashClosed per round.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            assertNull(splash.findViewById(R.id.ad_skip));
            // The second round must bring a new view and a second callback, not reuse the first
            // splash.
            assertEquals(round, calls.size());
        }
        assertEquals("[splashClosed, splashClosed]", calls.toString());
        // a splash destroyed before it was shown, with no callback set, is dropped quietly
        new SplashAdImpl(new TTSplashAd(activity, "splash-unit")).destroy();
    }

    @Test
    public void bannerClosedByTheUserThenShownAgainDoesNotCrash() {
        ads.loadBannerAd();
        idle();
        ads.showBannerAd();
        idle();
        // The user's close button hides the banner without a bannerClosed callback. The later show
        // must neither throw nor report anything new.
        activity.findViewById(R.id.ad_banner_close).performClick();
        idle();
        ads.showBannerAd();
        idle();
        assertEquals("[bannerLoaded]", calls.toString());
    }

    @Test
    public void personalAdsBlockAndAllowRoundTrip() {
        // SdkContext has to be given the application before the mediation service is used.
        SdkContext.init(RuntimeEnvironment.getApplication());
        LGMediationAdService service = LGAdManager.getMediationAdService();
        service.blockPersonalizedAds(true);
        assertEquals("1", service.personalizedAdsStatus());
        // Blocking and allowing must both change the reported status and the personal_ads_type
        // value in the ad SDK's config data, "1" for blocked and "0" for allowed.
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", TTAdsSdk.configData());
        service.blockPersonalizedAds(false);
        assertEquals("0", service.personalizedAdsStatus());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdsSdk.configData());
    }
}

/*
 * Places a mediation banner ad into an Android view hierarchy and takes it out again. Both show
 * methods move themselves onto the main thread and end in attachBanner, which wraps the SDK's
 * banner view in a new BannerContainerView sized from the DTO and adds it to the chosen parent;
 * remove reverses this. The fields parentView and containerView are the state that attaching and
 * removing share. setInteractionCallback relays the SDK's banner events to the caller on the main
 * thread, and a close event runs remove before the caller hears about it.
 */
package com.ss.union.game.sdk.ad.ad_mediation.pangle;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTBannerView;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.views.BannerContainerView;
import com.ss.union.game.sdk.common.util.ThreadUtil;
import com.ss.union.game.sdk.common.util.log.Logger;

/**
 * Wraps a TTBannerView and shows it inside a BannerContainerView whose size comes from the DTO's
 * expectedImageSize. parentView holds the last parent given to attachBanner; until there is one,
 * remove() does nothing.
 */
public class BannerAdImpl implements LGMediationAdBannerAd {
    /**
     * Tag given to Logger for every message in this class; the other ad classes beside it log
     * under the same text.
     */
    public static final String LOG_TAG = "fun_ad_Mediation \u7f51\u76df\u5e7f\u544a";
    /**
     * SDK banner whose getBannerView supplies the view that gets attached, and which remove
     * destroys.
     */
    private TTBannerView bannerView;
    /**
     * Null until attachBanner passes all its checks; each such attach makes a new container, so
     * remove only detaches the one made last.
     */
    private BannerContainerView containerView;
    private LGMediationAdNativeBannerAdDTO bannerDto;
    private ViewGroup parentView;

    /**
     * Nothing is built here; views are created only when a show call reaches attachBanner.
     */
    public BannerAdImpl(TTBannerView bannerView, LGMediationAdNativeBannerAdDTO bannerDto) {
        this.bannerView = bannerView;
        this.bannerDto = bannerDto;
    }

    /**
     * @param activity activity can be null
     */
    @Override
    public void show(final Activity activity, final int leftMargin, final int topMargin) {
        // Off the main thread the call is reposted and re-enters this method there, so every check
        // and view change below runs on the main thread and the caller returns before the banner
        // exists.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtil.runOnMainThread(new Runnable() {
                public void run() {
                    show(activity, leftMargin, topMargin);
                }
            });
            return;
        }
        Logger.log(LOG_TAG, "show BannerAd activity" + leftMargin + " " + topMargin);
        // A null activity, window or decor view ends the call without touching parentView, so
        // remove still sees whatever parent an earlier show left.
        if (null == activity) {
            Logger.log(LOG_TAG, "show BannerAd activity = null");
            return;
        }
        if (null == activity.getWindow() || null == activity.getWindow().getDecorView()) {
            Logger.log(LOG_TAG, "show BannerAd window = null");
            return;
        }
        if (null == activity.getWindow().getDecorView()) {
            Logger.log(LOG_TAG, "show BannerAd decorView = null");
            return;
        }
        // The margins are therefore measured inside the activity's content frame rather than the
        // whole decor view.
        ViewGroup parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        attachBanner(parent, leftMargin, topMargin);
    }

    @Override
    public void show(final ViewGroup parent) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtil.runOnMainThread(new Runnable() {
                public void run() {
                    show(parent);
                }
            });
            return;
        }
        Logger.log(LOG_TAG, "show BannerAd parent");
        // The container is added with no offset from the parent's edges, its size still taken from
        // the DTO.
        attachBanner(parent, 0, 0);
    }

    @Override
    public void remove() {
        // Same main-thread repost as show, so removal and attaching run one after another on one
        // thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtil.runOnMainThread(new Runnable() {
                public void run() {
                    remove();
                }
            });
            return;
        }
        Logger.log(LOG_TAG, "remove BannerAd");
        // parentView is only tested here, not used, and it is not reset afterwards, so a second
        // remove runs the steps below again.
        if (null == parentView) {
            Logger.log(LOG_TAG, "remove BannerAd mParent is null");
            return;
        }
        try {
            if (containerView != null) {
                // Emptying the container frees the ad view from its parent, which attachBanner's
                // "had parent" check would otherwise refuse.
                containerView.removeAllViews();
            }
            try {
                // Errors from destroy are swallowed so the container is still taken out of the
                // hierarchy.
                bannerView.destroy();
            } catch (Throwable ignore) {
            }
            // The container leaves the parent it was added to, which a later show with another
            // parent does not change.
            if (containerView != null && containerView.getParent() != null) {
                ((ViewGroup) containerView.getParent()).removeView(containerView);
            }
            Logger.log(LOG_TAG, "remove BannerAd success");
        } catch (Throwable e) {
            // A failure in any of these steps is only logged and is not passed on to the caller.
            Logger.log(LOG_TAG, "remove BannerAd error " + e.getMessage());
        }
    }

    @Override
    public void setInteractionCallback(final InteractionCallback callback) {
        // Setting a listener replaces the one the SDK held before, so only the latest callback
        // gets events; each event is logged on the thread the SDK uses and then handed to the main
        // thread.
        bannerView.setTTAdBannerListener(new TTAdBannerListener() {
            @Override
            public void onAdOpened() {
                Logger.log(LOG_TAG, "show BannerAd onAdOpened");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onAdOpened();
                    }
                });
            }

            @Override
            public void onAdLeftApplication() {
                Logger.log(LOG_TAG, "show BannerAd onAdLeftApplication");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onAdLeftApplication();
                    }
                });
            }

            @Override
            public void onAdClosed() {
                Logger.log(LOG_TAG, "show BannerAd onAdClosed");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        // remove runs first, so by the time onAdClosed reaches the caller the
                        // banner is destroyed and out of the layout.
                        remove();
                        callback.onAdClosed();
                    }
                });
            }

            @Override
            public void onAdClicked() {
                Logger.log(LOG_TAG, "show BannerAd onAdClicked");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onAdClicked();
                    }
                });
            }

            @Override
            public void onAdShow() {
                Logger.log(LOG_TAG, "show BannerAd onAdShow");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onAdShow();
                    }
                });
            }
        });
    }

    /**
     * Called only from the show methods after their main-thread hop; leftMargin and topMargin end
     * up both in the container and in its layout params.
     */
    private void attachBanner(ViewGroup parent, int leftMargin, int topMargin) {
        Logger.log(LOG_TAG, "show BannerAd inner");
        if (null == parent) {
            Logger.log(LOG_TAG, "show BannerAd parent = null");
            return;
        }
        if (null == parent.getContext()) {
            Logger.log(LOG_TAG, "show BannerAd parent.getContext() = null");
            return;
        }
        // This is recorded before the ad view checks below, so remove() destroys the banner even
        // when attaching stops early.
        parentView = parent;
        View adView = bannerView.getBannerView();
        if (null == adView) {
            Logger.log(LOG_TAG, "show BannerAd banner = null");
            return;
        }
        // A view that already has a parent, for example from an earlier show whose container is
        // still attached, is not moved; the call ends and the old container stays.
        if (null != adView.getParent()) {
            Logger.log(LOG_TAG, "show BannerAd had parent");
            return;
        }
        FrameLayout.LayoutParams adViewLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The ad wraps its own size and sits centred in the container, so a container larger than
        // the ad leaves even space around it.
        adViewLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        adView.setLayoutParams(adViewLp);
        containerView = new BannerContainerView(parent.getContext()).applyMargins(leftMargin, topMargin);
        // The container's box is the DTO's expectedImageSize width and height as layout params
        // take them, in pixels; with 600 by 150 the ad is centred in a 600 by 150 area offset by
        // the margins.
        ViewGroup.MarginLayoutParams containerViewLp = new ViewGroup.MarginLayoutParams(bannerDto.expectedImageSize.width, bannerDto.expectedImageSize.height);
        containerViewLp.topMargin = topMargin;
        containerViewLp.leftMargin = leftMargin;
        containerView.setLayoutParams(containerViewLp);
        containerView.addView(adView);
        // The container goes in as the parent's last child, so in default drawing order it draws
        // above the parent's earlier children.
        parent.addView(containerView);
        Logger.log(LOG_TAG, "show BannerAd addView success");
    }
}

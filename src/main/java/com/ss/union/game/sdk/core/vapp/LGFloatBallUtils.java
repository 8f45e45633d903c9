/*
 * Static entry points that create the floating ball and enter or leave its rewarded-video ad mode,
 * each gated by FloatBallSwitch as read at call time. When the switch is off, createBall returns a
 * do-nothing FloatBall, so callers never get null and can call show, hide and dismiss
 * unconditionally. With the switch off, the ad-mode calls do nothing at all.
 */
package com.ss.union.game.sdk.core.vapp;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.ss.union.game.sdk.common.ui.floatview.FloatBall;
import com.ss.union.game.sdk.common.ui.floatview.FloatBallBuilder;
import com.ss.union.game.sdk.common.ui.floatview.FloatBallManager;
import com.ss.union.game.sdk.core.vapp.buoy.AdVolumeProxy;
import com.ss.union.game.sdk.core.vapp.buoy.FloatBallView;
import com.ss.union.game.sdk.core.vapp.callback.LGAdVolumeRewardCallBack;

@Keep
public class LGFloatBallUtils {
    /**
     * Fetched once when the class is initialized and shared by both ad-mode methods.
     */
    private static AdVolumeProxy adVolumeProxy = AdVolumeProxy.getInstance();

    public static FloatBall createBall(Activity activity) {
        // Places the ball at x 0, y 0.
        return createBall(activity, 0, 0);
    }

    public static FloatBall createBall(Activity activity, int x, int y) {
        VAppLog.log("悬浮球开启状态： " + FloatBallSwitch.isOpen());
        if (FloatBallSwitch.isOpen()) {
            return createBallInner(activity, x, y);
        } else {
            return new EmptyFloatBall();
        }
    }

    private static FloatBall createBallInner(Activity activity, int x, int y) {
        // FloatBallView is passed as a class, for FloatBallManager to create the view itself.
        FloatBallBuilder builder = new FloatBallBuilder(
                activity,
                FloatBallView.class)
                .setX(x)
                .setY(y);
        return FloatBallManager.getInstance().create(builder);
    }

    /**
     * 在激励视频页面拉起悬浮球广告（不一定真成功）
     */
    public static void tryShowAdVolumeInRewardVideoScene(Context context, LGAdVolumeRewardCallBack rewardCallBack) {
        VAppLog.log("悬浮球开启状态： " + FloatBallSwitch.isOpen() + ",cp调用悬浮球进入激励视频广告模式");
        if (FloatBallSwitch.isOpen()) {
            // Returns nothing, so the caller gets no outcome here; the switch alone decides
            // whether the proxy is asked at all.
            adVolumeProxy.tryShowInRewardVideoScene(context, rewardCallBack);
        }
    }

    /**
     * 退出悬浮球的激励视频广告模式
     */
    public static void exitAdVolumeMode() {
        VAppLog.log("悬浮球开启状态： " + FloatBallSwitch.isOpen() + ",cp调用悬浮球退出激励视频广告模式");
        if (FloatBallSwitch.isOpen()) {
            adVolumeProxy.exitAdVolumeMode();
        }
    }

    private static class EmptyFloatBall implements FloatBall {

        @Override
        public void show() {
        }

        @Override
        public void hide() {
        }

        @Override
        public void dismiss() {
        }
    }
}

/*
 * Reads screen metrics from the resources of the SDK's shared context, so SdkContext.init must run
 * first. It also converts dp to pixels and widens a view's touch area.
 */
package com.ss.union.game.sdk.common.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Screen size and dp conversions.
 */
public class DensityUtils {

    public static boolean isTablet() {
        // True for the large and xlarge size buckets, whose values come after small and normal.
        return (resources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5, which gives 28 px.
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    /** Widens the view's touch area by dp on each side, through its parent's touch delegate. */
    public static void expandTouchArea(final View view, final int dp) {
        final View parent = (View) view.getParent();
        // Posted so the hit rect is read after the parent has laid the view out. The view must
        // already have a parent, and a parent holds only one delegate, so a later call for a
        // sibling replaces this one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                int px = dp2px(dp);
                rect.inset(-px, -px);
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    private static Resources resources() {
        return SdkContext.getContext().getResources();
    }
}

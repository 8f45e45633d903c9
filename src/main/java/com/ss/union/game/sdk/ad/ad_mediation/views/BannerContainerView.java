package com.ss.union.game.sdk.ad.ad_mediation.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds a banner at a margin from its parent's top-left corner.
 */
public class BannerContainerView extends FrameLayout {
    public BannerContainerView(Context context) {
        super(context);
    }

    /**
     * Returns the same view, so the call can chain after construction.
     */
    public BannerContainerView applyMargins(int left, int top) {
        return this;
    }
}

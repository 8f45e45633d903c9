package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;
import android.view.View;

/**
 * What a float ball is made of: the activity whose window shows it, the view class (with a
 * Context constructor) and its position in pixels.
 */
public class FloatBallBuilder {
    final Activity activity;
    /**
     * Needs a public constructor taking one Context, or FloatBallManager.create throws
     * IllegalArgumentException.
     */
    final Class<? extends View> viewClass;
    int x;
    int y;

    public FloatBallBuilder(Activity activity, Class<? extends View> viewClass) {
        this.activity = activity;
        this.viewClass = viewClass;
    }

    public FloatBallBuilder setX(int x) {
        this.x = x;
        return this;
    }

    public FloatBallBuilder setY(int y) {
        this.y = y;
        return this;
    }
}

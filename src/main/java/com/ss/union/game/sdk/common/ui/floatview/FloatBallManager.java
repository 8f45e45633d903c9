/*
 * Creates float balls from a builder. create builds the view through its public Context
 * constructor and places it at the builder's x and y. It then returns a handle bound to that view
 * and the activity's decor view. show attaches the view when it has no parent, which is on the
 * first call or after dismiss, and then makes it visible. hide only sets it gone, so it stays
 * attached, and dismiss detaches it.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Makes float balls: the view is added over the activity's content, on its window's decor view,
 * when first shown, and removed on dismiss.
 */
public class FloatBallManager {
    private static final FloatBallManager INSTANCE = new FloatBallManager();

    public static FloatBallManager getInstance() {
        return INSTANCE;
    }

    public FloatBall create(FloatBallBuilder builder) {
        final View view;
        try {
            // A view class with no public (Context) constructor, an abstract class or a
            // constructor that throws all end here as IllegalArgumentException.
            view = builder.viewClass.getConstructor(Context.class).newInstance(builder.activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("a float ball view needs a public (Context) constructor", e);
        }
        view.setX(builder.x);
        view.setY(builder.y);
        final ViewGroup window = (ViewGroup) builder.activity.getWindow().getDecorView();
        return new FloatBall() {
            @Override
            public void show() {
                if (view.getParent() == null) {
                    window.addView(view, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                view.setVisibility(View.GONE);
            }

            @Override
            public void dismiss() {
                window.removeView(view);
            }
        };
    }
}

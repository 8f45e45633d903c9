/*
 * Detects the soft keyboard from layout passes of a window's decor view. On each global layout it
 * compares the root height with the bottom of the visible frame and reports only changes between
 * shown and hidden. observe registers the layout listener and returns a subscription that removes
 * it; a null window gets a subscription that does nothing.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Watches a window's visible frame and tells when the soft keyboard opens or closes.
 */
public class KeyboardObserver {

    public interface Listener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public interface Subscription {
        void unsubscribe();
    }

    public static Subscription observe(Context context, Window window, final Listener listener) {
        if (window == null) {
            return new Subscription() {
                @Override
                public void unsubscribe() {
                }
            };
        }
        final View decor = window.getDecorView();
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a keyboard that is already hidden at the first layout is not
            // reported.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                int rootHeight = decor.getRootView().getHeight();
                // Example: a root of 2000 px with a visible frame bottom of 1200 gives 800, which
                // is over 500, so the keyboard counts as shown. A 100 px navigation bar gives 100,
                // so it stays hidden.
                int keyboardHeight = rootHeight - frame.bottom;
                // A covered quarter of the window is taken as the keyboard, less as system bars.
                boolean nowShown = keyboardHeight > rootHeight / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShow(keyboardHeight);
                    } else {
                        listener.onKeyboardHide(keyboardHeight);
                    }
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return new Subscription() {
            @Override
            public void unsubscribe() {
                // Until this runs, the decor view keeps the listener and calls it on every layout.
                decor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        };
    }
}

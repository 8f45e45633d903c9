/*
 * Changes the status bar through the window of a DialogFragment's dialog. It does nothing while
 * the fragment has no dialog or window yet, so calls belong after the dialog is created. enable
 * and disable toggle full screen, setColor paints the bar, and setTransparent toggles
 * translucency. getStatusBarHeight reads the platform's own dimension from the shared context's
 * resources.
 */
package com.ss.union.game.sdk.common.util;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar over a dialog's window: shown or hidden, its colour and translucency.
 */
public class StatusBarUtils {

    public static void enable(DialogFragment dialog) {
        Window window = window(dialog);
        if (window != null) {
            // Clearing the full-screen flag brings the status bar back; disable sets the flag to
            // hide it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void disable(DialogFragment dialog) {
        Window window = window(dialog);
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setColor(DialogFragment dialog, String color) {
        Window window = window(dialog);
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only takes effect with the system-bar-backgrounds flag set.
            // parseColor throws IllegalArgumentException for a string it cannot parse.
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    public static void setTransparent(DialogFragment dialog, boolean transparent) {
        Window window = window(dialog);
        if (window != null) {
            if (transparent) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public static int getStatusBarHeight() {
        Resources res = SdkContext.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    private static Window window(DialogFragment dialog) {
        return dialog.getDialog() == null ? null : dialog.getDialog().getWindow();
    }
}

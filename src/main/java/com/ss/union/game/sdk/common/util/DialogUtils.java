/*
 * Shows a progress dialog that cannot be cancelled over the top activity from ActivityStack, and
 * dismisses it on request.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The loading spinner shown over the top activity while a request runs.
 */
public class DialogUtils {

    public static ProgressDialog showProgressDialog() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            // Returns null when no activity is live or the top one is finishing;
            // dismissProgressDialog accepts that null.
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

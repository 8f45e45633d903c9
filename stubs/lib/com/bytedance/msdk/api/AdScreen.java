package com.bytedance.msdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the ad mediation SDK stand-in: answers loads on the main thread and shows the plain
 * full-screen ad (a closable window whose "video" ends after {@link #VIDEO_MS}).
 */
public class AdScreen {
    public static final long VIDEO_MS = 5000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What a shown full-screen ad reports. */
    public interface Events {
        void onShow();

        void onClick();

        void onComplete();

        /** completed is false when the ad was closed before its video ended. */
        void onClose(boolean completed);
    }

    /** The answer to a load of the given ad unit: null when it can be served, else the error. */
    public static AdError check(String codeId) {
        return TextUtils.isEmpty(codeId) ? new AdError(AdError.ERROR_CODE_NO_AD_UNIT, "ad unit id is empty") : null;
    }

    public static void show(Activity activity, String label, final Events events) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setOnClickListener(v -> events.onClick());
        box.addView(text);
        Button close = button(activity, "Close", "ad_close");
        close.setOnClickListener(v -> dialog.dismiss());
        box.addView(close);
        dialog.setContentView(box);
        final boolean[] completed = {false};
        final Runnable end = () -> {
            completed[0] = true;
            events.onComplete();
        };
        dialog.setOnDismissListener(d -> {
            MAIN.removeCallbacks(end);
            events.onClose(completed[0]);
        });
        dialog.show();
        events.onShow();
        MAIN.postDelayed(end, VIDEO_MS);
    }

    public static Button button(Context context, String text, String idName) {
        Button button = new Button(context);
        button.setText(text);
        button.setId(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
        return button;
    }
}

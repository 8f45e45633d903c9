package com.ss.union.game.sdk.core.vapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ss.union.game.sdk.common.util.SdkContext;

/**
 * Whether the app turns the float ball on: the manifest's application meta-data
 * lg_float_ball_open (off when absent).
 */
public class FloatBallSwitch {

    public static boolean isOpen() {
        Context context = SdkContext.getContext();
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing key gives false, and so does a value that is not a boolean, such as a
            // string. android:value="true" gives true.
            return meta != null && meta.getBoolean("lg_float_ball_open");
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package normally resolves; if it does not, the ball stays off.
            return false;
        }
    }
}

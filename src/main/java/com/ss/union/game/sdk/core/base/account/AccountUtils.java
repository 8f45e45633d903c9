/*
 * Stores the last signed-in account in one private preferences file and reads it back. save writes
 * each User field and the auto-login flag. load rebuilds an AutoLoginInfo only when a "token" key
 * exists and returns null otherwise. getToken and isNormalAccount call load again on each use, so
 * they always see the latest save.
 */
package com.ss.union.game.sdk.core.base.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.game.sdk.common.util.SdkContext;
import com.ss.union.game.sdk.core.base.account.model.AutoLoginInfo;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Keeps the last signed-in account in the app's preferences.
 */
public class AccountUtils {
    private static final String PREFS = "lg_account";

    public static AutoLoginInfo load(Context context) {
        SharedPreferences prefs = prefs(context);
        // The token key decides whether an account exists. A save whose token is null removes that
        // key, because putString with null acts as remove, and load then returns null.
        if (!prefs.contains("token")) {
            return null;
        }
        AutoLoginInfo info = new AutoLoginInfo();
        info.autoLogin = prefs.getBoolean("auto_login", false);
        info.account = new User();
        info.account.userId = prefs.getString("user_id", null);
        info.account.token = prefs.getString("token", null);
        info.account.mobile = prefs.getString("mobile", null);
        info.account.guest = prefs.getBoolean("guest", false);
        return info;
    }

    /**
     * Requires info and info.account to be non-null. apply updates the in-memory preferences at
     * once and writes to disk later.
     */
    public static void save(Context context, AutoLoginInfo info) {
        prefs(context).edit()
                .putBoolean("auto_login", info.autoLogin)
                .putString("user_id", info.account.userId)
                .putString("token", info.account.token)
                .putString("mobile", info.account.mobile)
                .putBoolean("guest", info.account.guest)
                .apply();
    }

    public static String getToken() {
        AutoLoginInfo info = load(SdkContext.getContext());
        return info == null ? null : info.account.token;
    }

    /** True when the signed-in account is not a guest. */
    public static boolean isNormalAccount() {
        AutoLoginInfo info = load(SdkContext.getContext());
        // With no stored account this gives false, the same answer as for a guest.
        return info != null && !info.account.guest;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

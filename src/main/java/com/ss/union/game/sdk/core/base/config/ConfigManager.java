package com.ss.union.game.sdk.core.base.config;

import android.content.Context;

import com.ss.union.game.sdk.common.util.SdkContext;

/**
 * The SDK's settings for this app. This build is not an Ohayoo product (pages without the logo)
 * and offers guest sign-in on the login page.
 */
public class ConfigManager {

    public static class AppConfig {
        /**
         * Both switches here are constants; only appName reads anything at run time.
         */
        public static boolean appIsOhayooProduct() {
            return false;
        }

        /** The app's label as the launcher shows it. */
        public static String appName() {
            // Needs SdkContext to hold a context, and loads the label anew on every call.
            Context context = SdkContext.getContext();
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
    }

    public static class LoginConfig {
        public static boolean canShowGuestLoginButton() {
            return true;
        }

        /** Whether the game lets players sign in as guests from the game-center page; this build does. */
        public static boolean isAllowGuestLoginSwitch() {
            return true;
        }
    }
}

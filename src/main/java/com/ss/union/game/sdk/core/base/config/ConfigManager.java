package com.ss.union.game.sdk.core.base.config;

/**
 * The SDK's settings for this app. This build is not an Ohayoo product (pages without the logo)
 * and offers guest sign-in on the login page.
 */
public class ConfigManager {

    public static class AppConfig {
        public static boolean appIsOhayooProduct() {
            return false;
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

package com.ss.union.game.sdk.core.base.account.callback;

/**
 * Types shared by the account callbacks.
 */
public interface AccountCallback {

    /** Callback of a social (Douyin) sign-in. */
    interface DouyinCallback {
    }

    /** How an account signed in, as the events name it. */
    enum LoginType {
        LOGIN_TYPE_CLOUD_PHONE("CLOUD_PHONE");

        private final String value;

        LoginType(String value) {
            this.value = value;
        }

        /**
         * The string the events carry, such as "CLOUD_PHONE"; renaming the constant leaves it
         * unchanged.
         */
        public String getValue() {
            return value;
        }
    }
}

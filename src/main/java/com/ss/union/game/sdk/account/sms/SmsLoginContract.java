/*
 * Callbacks the SMS code presenter makes on its page, for code sending and for sign-in with that
 * code.
 */
package com.ss.union.game.sdk.account.sms;

import com.ss.union.game.sdk.common.mvp.IDialogHost;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * The SMS code page as its presenter sees it.
 */
public interface SmsLoginContract {

    interface View extends IDialogHost {
        /**
         * retryTime is in seconds, 0 when the service gives none.
         */
        void onCodeSent(String mobile, String area, int retryTime);

        void onSendFailed(int code, String message);

        void onLoginSuccess(User user);

        void onLoginFailed(int code, String message);
    }
}

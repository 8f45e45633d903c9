package com.ss.union.game.sdk.core.agreement;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.LGSDKDevKit;

/**
 * Whether the player agreed to the user agreement and privacy policy, and opening those pages.
 */
public class AgreementManager {
    /**
     * Kept only in memory, so it reads false after every process start until setAgreed runs.
     */
    private static boolean agreed;

    public static void setAgreed(boolean value) {
        agreed = value;
    }

    public static boolean isAgreed() {
        return agreed;
    }

    public static void showUserAgreement(BaseFragment fragment) {
        LGSDKDevKit.openUserProtocol();
    }

    public static void showPrivacyPolicy(BaseFragment fragment) {
        LGSDKDevKit.openPrivacyProtocol();
    }
}

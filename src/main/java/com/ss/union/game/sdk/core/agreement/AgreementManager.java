package com.ss.union.game.sdk.core.agreement;

import android.content.Intent;
import android.net.Uri;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * Whether the player agreed to the user agreement and privacy policy, and opening those pages.
 */
public class AgreementManager {
    private static final String USER_AGREEMENT_URL = "https://www.gameportal.example/support/agreement.html";
    private static final String PRIVACY_POLICY_URL = "https://www.gameportal.example/support/privacyN.html";
    private static boolean agreed;

    public static void setAgreed(boolean value) {
        agreed = value;
    }

    public static boolean isAgreed() {
        return agreed;
    }

    public static void showUserAgreement(BaseFragment fragment) {
        open(fragment, USER_AGREEMENT_URL);
    }

    public static void showPrivacyPolicy(BaseFragment fragment) {
        open(fragment, PRIVACY_POLICY_URL);
    }

    private static void open(BaseFragment fragment, String url) {
        fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

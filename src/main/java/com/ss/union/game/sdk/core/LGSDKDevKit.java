/*
 * Gives the shared real-name manager and opens the agreement pages. Each open call starts the
 * protocol web activity as a new task from the SDK's shared context, passing the URL read from the
 * application's properties under its key, plus an orientation code.
 */
package com.ss.union.game.sdk.core;

import android.content.Context;
import android.content.Intent;

import com.beldaza.MainApplication;
import com.beldaza.ProtocolWebViewActivity;
import com.ss.union.game.sdk.common.util.SdkContext;
import com.ss.union.game.sdk.core.realName.LGRealNameManager;

/**
 * The publishing SDK's developer calls: the real-name manager and the agreement pages, which open in
 * the protocol web page with the URL configured for each.
 */
public class LGSDKDevKit {
    private static final LGRealNameManager REAL_NAME_MANAGER = new LGRealNameManager();

    public static LGRealNameManager getRealNameManager() {
        return REAL_NAME_MANAGER;
    }

    public static void openUserProtocol() {
        openProtocol("ProtocolPrivacy");
    }

    public static void openPrivacyProtocol() {
        openProtocol("Privacy");
    }

    public static void openIdentifyProtocol() {
        openProtocol("IdentifyProtocol");
    }

    private static void openProtocol(String urlKey) {
        MainApplication app = MainApplication.getInstance();
        Context context = SdkContext.getContext();
        // NEW_TASK is needed because the context is the application, not an activity. Orientation
        // is 1 when the property is exactly "portrait" and 2 otherwise, including when it is
        // missing.
        context.startActivity(new Intent(context, ProtocolWebViewActivity.class)
                .putExtra("ad_url", app.getPropertiesByKey(urlKey))
                .putExtra("orientation", "portrait".equals(app.getPropertiesByKey("orientation")) ? 1 : 2)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

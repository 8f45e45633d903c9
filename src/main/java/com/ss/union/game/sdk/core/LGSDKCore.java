package com.ss.union.game.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.beldaza.MainApplication;
import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.ss.union.game.sdk.ad.LGAdInit;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.common.util.SdkContext;
import com.ss.union.game.sdk.common.util.ThreadUtil;
import com.ss.union.game.sdk.common.util.log.Logger;

/**
 * The publishing SDK's entry: shares the application context with the SDK's parts, gets the device id
 * from the device-id SDK, starts the ad SDK with it and answers the app's init callback on the main thread.
 */
public class LGSDKCore {
    private static final String TAG = "LGSDKCore";
    private static volatile boolean sdkInitSuccess;
    private static AppLogAbConfigGetListener abConfigGetListener;

    public static void registerAbConfigGetListener(AppLogAbConfigGetListener listener) {
        abConfigGetListener = listener;
    }

    public static boolean isSdkInitSuccess() {
        return sdkInitSuccess;
    }

    public static void init(Context context, final LGSdkInitCallback callback) {
        // Everything else here reads the shared context, so it is set first.
        SdkContext.init(context);
        final Context appContext = SdkContext.getContext();
        // The listener may run on another thread.
        int code = MdidSdkHelper.InitSdk(appContext, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // A null supplier gives a null id, which onDeviceId reports as a failure.
                final String did = supplier == null ? null : supplier.getOAID();
                // The result is handed to the main thread, so the init callback always runs there.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onDeviceId(did, callback);
                    }
                });
            }
        });
        Logger.log(TAG, "device id SDK answered " + code);
        // 0 and "result delayed" mean the id comes through the listener; any other code means it never comes
        if (code != 0 && code != ErrorCode.INIT_ERROR_RESULT_DELAY) {
            // This failure is reported on the caller's thread, during init.
            callback.onInitFailed(code, "device id unavailable");
        }
    }

    private static void onDeviceId(String did, LGSdkInitCallback callback) {
        // A null or empty id fails with -1, and the ad SDK is not started.
        if (TextUtils.isEmpty(did)) {
            callback.onInitFailed(-1, "device id unavailable");
            return;
        }
        LGAdInit.init(MainApplication.getInstance().getPropertiesByKey("AppId"), ConfigManager.AppConfig.appName(), did, false);
        LGAdInit.syncDidToAd(did);
        // This is set only after the ad SDK has the id. It is volatile so reads from any thread
        // see it.
        sdkInitSuccess = true;
        // install id, session id and user id come from the analytics service's registration, which this build has not
        callback.onInitSuccess(did, "", "", "");
    }
}

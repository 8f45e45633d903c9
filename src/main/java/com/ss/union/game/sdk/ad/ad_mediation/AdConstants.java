/*
 * Initializes two ad SDKs in a fixed order: first the open ad SDK (TTAdSdk), then the mediation
 * SDK (TTAdsSdk), both configured from MediationConfigUtil settings, after a device OAID has been
 * loaded. All state is static: appId, the OAID and an initialized flag. The OAID is read from
 * shared preferences and may be replaced later by the MdidSdkHelper listener. Because the custom
 * controller reads the field on each call, a refreshed value reaches the ad SDK.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.util.Log;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.bytedance.msdk.api.TTAdsSdk;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTDownloadEventLogger;
import com.ss.android.download.api.config.IDownloadCustomChecker;
import com.ss.android.downloadlib.TTDownloader;
import com.ss.union.game.sdk.ad.ad_mediation.config.MediationConfigUtil;
import com.ss.union.game.sdk.common.util.SharedPrefsHelper;
import com.ss.union.game.sdk.common.util.SdkContext;
import com.ss.union.game.sdk.common.util.StringUtils;
import com.ss.union.game.sdk.common.util.log.Logger;

public class AdConstants {
    /**
     * The ad network of the fallback splash request.
     */
    public static final String PLATFORM_ID = "pangle";
    /**
     * Written by each init call, before any other setup step.
     */
    public static String appId;
    /**
     * Starts empty. initOaid replaces it with the cached value, and the identifier listener may
     * overwrite it again at any later time.
     */
    private static String oaid = "";
    /**
     * Becomes true only when both SDK init blocks finish without an exception. An exception in
     * either block leaves it false, and nothing resets it.
     */
    private static boolean initialized;
    /**
     * Shared-preferences key under which the last OAID received is cached.
     */
    private static final String OAID_KEY = "KEY_SP_OAID";

    /**
     * MediationConfigUtil.init runs first, ahead of every config getter used below. OAID failures
     * are logged and ignored. A failure while setting up the first SDK returns before the second
     * SDK is tried.
     */
    public static void init(String appId, final String appName, final String publisherDid, final boolean debug, final TTDownloadEventLogger ttDownloadEventLogger) {
        AdConstants.appId = appId;
        // 初始化广告配置
        MediationConfigUtil.init();
        // 获取 OAID
        try {
            // Catching Throwable keeps a missing or failing identifier library from stopping ad
            // init. In that case oaid keeps whatever value initOaid had set before the failure.
            AdConstants.initOaid();
        } catch (Throwable e) {
            Logger.log("fun_ad_Mediation 网盟广告", "initTTAdSDK  initOaid," + e.getMessage());
            e.printStackTrace();
        }

        try {
            TTAdConfig.Builder builder = new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(appName)
                    .paid(MediationConfigUtil.isPaid())
                    .supportMultiProcess(MediationConfigUtil.isSupportMultiProcess())
                    .useTextureView(MediationConfigUtil.isUseTextureView())
                    .debug(debug)
                    .allowShowPageWhenScreenLock(MediationConfigUtil.isAllowShowPageWhenScreenLock())
                    .allowShowNotify(MediationConfigUtil.isAllowShowNotify())
                    .asyncInit(MediationConfigUtil.isAsyncInit())
                    .titleBarTheme(MediationConfigUtil.getTitleBarTheme());
            // Optional settings are applied only when present. Empty data or keywords, or a null
            // or empty network-type array, leave the builder's defaults in place.
            if (!StringUtils.isEmpty(MediationConfigUtil.getData())) {
                builder.data(MediationConfigUtil.getData());
            }
            if (!StringUtils.isEmpty(MediationConfigUtil.getKeywords())) {
                builder.keywords(MediationConfigUtil.getKeywords());
            }
            if (MediationConfigUtil.getDirectDownloadNetworkType() != null && MediationConfigUtil.getDirectDownloadNetworkType().length > 0) {
                builder.directDownloadNetworkType(MediationConfigUtil.getDirectDownloadNetworkType());
            }

            // Returning the field instead of a copy captured here means a later OAID from the
            // identifier listener is what the SDK gets on its next call.
            TTCustomController ttCustomController = new TTCustomController() {
                @Override
                public String getDevOaid() {
                    return oaid;
                }
            };
            builder.customController(ttCustomController);

            TTAdConfig ttAdConfig = builder.build();

            if (ttDownloadEventLogger != null) {
                ttAdConfig.setTTDownloadEventLogger(ttDownloadEventLogger);
            }

            // Registered on the shared downloader before TTAdSdk.init. The checker reports the
            // upgrade checker as open.
            TTDownloader.inst(SdkContext.getContext()).getDownloadConfigure().setDownloadCustomChecker(new IDownloadCustomChecker() {
                @Override
                public boolean isOpenUpgradeChecker() {
                    return true;
                }
            });

            TTAdSdk.init(SdkContext.getContext(), ttAdConfig);

            Logger.log("fun_ad_Mediation 网盟广告", "initTTAdSDK() -- done");
        } catch (Exception e) {
            Logger.log("fun_ad_Mediation 网盟广告", "initTTAdSDK() exception:" + Log.getStackTraceString(e));
            // Returning here skips the mediation SDK init and leaves initialized false.
            return;
        }

        try {
            // Mirrors the paid, texture-view, title-bar, notify and lock-screen settings of the
            // first config, but sets no keywords. debug turns on both debug logging and ad network
            // test mode.
            com.bytedance.msdk.api.TTAdConfig.Builder builder = new com.bytedance.msdk.api.TTAdConfig.Builder();
            builder.appId(appId)
                    .appName(appName)
                    .setPublisherDid(publisherDid)
                    .isPanglePaid(MediationConfigUtil.isPaid())
                    .openDebugLog(debug)
                    .openAdnTest(debug)
                    .usePangleTextureView(MediationConfigUtil.isUseTextureView())
                    .setPangleTitleBarTheme(MediationConfigUtil.getTitleBarTheme())
                    .allowPangleShowNotify(MediationConfigUtil.isAllowShowNotify())
                    .allowPangleShowPageWhenScreenLock(MediationConfigUtil.isAllowShowPageWhenScreenLock());

            if (!StringUtils.isEmpty(MediationConfigUtil.getData())) {
                builder.data(MediationConfigUtil.getData());
            }

            if (MediationConfigUtil.getDirectDownloadNetworkType() != null && MediationConfigUtil.getDirectDownloadNetworkType().length > 0) {
                builder.setPangleDirectDownloadNetworkType(MediationConfigUtil.getDirectDownloadNetworkType());
            }

            com.bytedance.msdk.api.TTAdConfig config = builder.build();

            TTAdsSdk.initialize(SdkContext.getContext(), config);
            Logger.log("fun_ad_Mediation 网盟广告", "initUnionAdSdkDone() -- done");
        } catch (Exception e) {
            Logger.log("fun_ad_Mediation 网盟广告", "initUnifyADSDKDone() exception:" + Log.getStackTraceString(e));
            return;
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Saves the DID, reapplies the current config data, then applies the DID. It does not check
     * the initialized flag.
     */
    public static void syncDidToAd(String did) {
        Logger.log("fun_ad_Mediation 网盟广告", "syncDidToAd to M-SDK");
        MediationConfigUtil.saveDid(did);
        MediationConfigUtil.applyData(MediationConfigUtil.getData());
        MediationConfigUtil.applyDid(did);
    }

    private static void initOaid() {
        // The cached OAID is loaded first, so the ad SDK has a value even when the identifier SDK
        // fails or answers late.
        oaid = SharedPrefsHelper.getInstance().getString(OAID_KEY);
        final long startTime = System.currentTimeMillis();
        try {
            // Failures here are swallowed, so InitSdk is still attempted.
            JLibrary.InitEntry(SdkContext.getContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The listener may run after this method returns, possibly on a worker thread, as the
        // INIT_ERROR_RESULT_DELAY log notes. It overwrites oaid and the cache; a null supplier
        // keeps the cached value.
        int errCode = MdidSdkHelper.InitSdk(SdkContext.getContext(), true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
                if (idSupplier == null) {
                    return;
                }
                try {
                    oaid = idSupplier.getOAID();
                    // The logged cost is the milliseconds from just before library init until this
                    // callback.
                    Logger.log("fun_ad_Mediation 网盟广告", "MdidSdkHelper::getOAIDSuc: " + oaid + ",cost:" + (System.currentTimeMillis() - startTime));
                    // 写入缓存
                    SharedPrefsHelper.getInstance().putString(OAID_KEY, oaid);
                } catch (Throwable e) {
                    Logger.log("fun_ad_Mediation 网盟广告", "MdidSdkHelper::getOAID::fail," + e.getMessage());
                }
            }
        });

        // errCode only chooses a log message. No branch changes state, and codes not listed here
        // are not logged.
        if (errCode == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT) {
            Logger.log("fun_ad_Mediation 网盟广告", "MdidSdkHelper::InitSdk，不支持的设备");
        } else if (errCode == ErrorCode.INIT_ERROR_LOAD_CONFIGFILE) {
            Logger.log("fun_ad_Mediation 网盟广告", "MdidSdkHelper::InitSdk，加载配置文件出错");
        } else if (errCode == ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT) {
            Logger.log("fun_ad_Mediation 网盟广告", "MdidSdkHelper::InitSdk，不支持的设备厂商");
        } else if (errCode == ErrorCode.INIT_ERROR_RESULT_DELAY) {
            Logger.log("fun_ad_Mediation 网盟广告", "MdidSdkHelper::InitSdk，获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (errCode == ErrorCode.INIT_HELPER_CALL_ERROR) {
            Logger.log("fun_ad_Mediation 网盟广告", "MdidSdkHelper::InitSdk，反射调用出错");
        }
    }
}

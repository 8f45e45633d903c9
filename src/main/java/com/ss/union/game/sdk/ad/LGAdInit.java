/*
 * Initializes the ad stack. It passes the app identifiers and a download-event logger, which
 * writes each download event to the log, to AdConstants.init, then runs AdStarter with false. The
 * init state and DID sync are delegated to AdConstants.
 */
package com.ss.union.game.sdk.ad;

import com.bytedance.sdk.openadsdk.TTDownloadEventLogger;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.union.game.sdk.ad.startup.AdStarter;
import com.ss.union.game.sdk.ad.ad_mediation.AdConstants;
import com.ss.union.game.sdk.common.util.log.Logger;

public class LGAdInit {
    public static void init(String appId, final String appName, final String publisherDid, final boolean debug) {
        // 初始化广告SDK
        AdConstants.init(appId, appName, publisherDid, debug, new TTDownloadEventLogger() {
            @Override
            public void onV3Event(DownloadEventModel downloadEventModel) {
                Logger.log("OpenAdDownloadManager", "setTTAdConfig:onV3Even:" + downloadEventModel.toString());
            }

            @Override
            public void onEvent(DownloadEventModel downloadEventModel) {
                Logger.log("OpenAdDownloadManager", "setTTAdConfig:onEvent:" + downloadEventModel.toString());
            }

            @Override
            public boolean shouldFilterOpenSdkLog() {
                return false;
            }
        });
        // AdStarter runs even when AdConstants.init returned early after an exception. In that
        // case isAdSDkInitFinish reports false.
        new AdStarter().start(false);
    }

    /**
     * 广告SDK是否初始化完成
     *
     * @return 初始化结果
     */
    public static boolean isAdSDkInitFinish() {
        return AdConstants.isInitialized();
    }

    /**
     * 同步 DID 到广告SDK
     *
     * @param did did
     */
    public static void syncDidToAd(String did) {
        AdConstants.syncDidToAd(did);
    }
}

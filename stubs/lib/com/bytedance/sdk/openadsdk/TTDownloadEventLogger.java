package com.bytedance.sdk.openadsdk;

import com.ss.android.download.api.model.DownloadEventModel;

/**
 * Stand-in for the ad network SDK: receives its download events.
 */
public interface TTDownloadEventLogger {
    void onV3Event(DownloadEventModel model);

    void onEvent(DownloadEventModel model);

    boolean shouldFilterOpenSdkLog();
}

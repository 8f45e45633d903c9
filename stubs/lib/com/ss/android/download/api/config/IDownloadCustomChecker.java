package com.ss.android.download.api.config;

/**
 * Stand-in for the ad network SDK's download library: the app's say on its checks.
 */
public interface IDownloadCustomChecker {
    boolean isOpenUpgradeChecker();
}

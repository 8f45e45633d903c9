/*
 * inst ignores its context and always returns one shared downloader, whose checker is only stored.
 */
package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadCustomChecker;

/**
 * Stand-in for the ad network SDK's download library: one downloader keeping the app's checker.
 */
public class TTDownloader {
    private static final TTDownloader INSTANCE = new TTDownloader();
    private final Configure configure = new Configure();

    public static TTDownloader inst(Context context) {
        return INSTANCE;
    }

    public Configure getDownloadConfigure() {
        return configure;
    }

    public static class Configure {
        IDownloadCustomChecker checker;

        public Configure setDownloadCustomChecker(IDownloadCustomChecker checker) {
            this.checker = checker;
            return this;
        }
    }
}

/*
 * Only appId, setPublisherDid and data are stored by this stub's builder; every other setting is
 * dropped, whereas the real SDK's builder applies them.
 */
package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation SDK: its set-up values (app, publisher did, custom data).
 */
public class TTAdConfig {
    String appId;
    String publisherDid;
    String data;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            config.publisherDid = did;
            return this;
        }

        public Builder isPanglePaid(boolean paid) {
            return this;
        }

        public Builder openDebugLog(boolean debug) {
            return this;
        }

        public Builder openAdnTest(boolean test) {
            return this;
        }

        public Builder usePangleTextureView(boolean use) {
            return this;
        }

        public Builder setPangleTitleBarTheme(int theme) {
            return this;
        }

        public Builder allowPangleShowNotify(boolean allow) {
            return this;
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public Builder setPangleDirectDownloadNetworkType(int... types) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}

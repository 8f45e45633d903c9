/*
 * Only the app id, custom controller and download event logger are kept; every other Builder
 * setter ignores its argument and just returns the builder, whereas the ad SDK's own builder
 * records those values.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad network SDK: its set-up values.
 */
public class TTAdConfig {
    String appId;
    TTCustomController customController;
    TTDownloadEventLogger downloadEventLogger;

    public void setTTDownloadEventLogger(TTDownloadEventLogger logger) {
        downloadEventLogger = logger;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder paid(boolean paid) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder asyncInit(boolean async) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder data(String data) {
            return this;
        }

        public Builder keywords(String keywords) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}

package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad network SDK: its manager.
 */
public interface TTAdManager {
    String getSDKVersion();
}

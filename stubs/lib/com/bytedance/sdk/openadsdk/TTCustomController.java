package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad network SDK: what the app lets the SDK read; the app hands over the device's OAID.
 */
public abstract class TTCustomController {
    public String getDevOaid() {
        return null;
    }
}

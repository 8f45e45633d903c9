/*
 * Holds ad identifiers as mutable static strings that stay empty until assigned, and builds a
 * readable multi-line summary of them.
 */
package com.beldaza.h5;

public class AdConfig {
    public static String AdCode = "";
    public static String OhayooBannerAdUnitId = "";
    public static String OhayooInterstitialAdUnitId = "";
    public static String OhayooNativeAdUnitId = "";
    public static String OhayooRewrdVideoAdUnitId = "";
    public static String OhayooSplashAdUnitId = "";

    public static String getAdConfigString() {
        // Each value sits on its own line after a label, and the fields are printed in a different
        // order from their declarations.
        return "AdConfig:\n AdCode:" + AdCode + "\n OhayooSplashAdUnitId:" + OhayooSplashAdUnitId + "\n OhayooNativeAdUnitId:" + OhayooNativeAdUnitId + "\n OhayooRewrdVideoAdUnitId:" + OhayooRewrdVideoAdUnitId + "\n OhayooInterstitialAdUnitId:" + OhayooInterstitialAdUnitId + "\n OhayooBannerAdUnitId:" + OhayooBannerAdUnitId;
    }
}

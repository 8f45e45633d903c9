/*
 * Holds the ad SDK settings. Most are fixed answers, but the custom config data lives in a static
 * string that init loads from SharedPreferences and saveConfigData writes back. The personal-ads
 * methods parse that string as a JSON array on every call. Changes go into the in-memory string
 * only. Nothing persists until saveConfigData is called, and nothing reaches the ad SDK until
 * applyData is. getData and getConfigData answer the same string.
 */
package com.ss.union.game.sdk.ad.ad_mediation.config;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTAdsSdk;
import com.ss.union.game.sdk.common.util.SharedPrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the ad SDKs. The custom config data is a JSON array of {"name":…,"value":…} items kept in
 * SharedPreferences; its "personal_ads_type" item is "0" when personal ads are allowed, "1" when blocked.
 */
public class MediationConfigUtil {
    private static final String KEY_CONFIG_DATA = "KEY_SP_AD_CONFIG_DATA";
    private static final String KEY_DID = "KEY_SP_AD_DID";
    private static final String PERSONAL_ADS_KEY = "personal_ads_type";

    /**
     * Starts as "", so before init the personal-ads status reads as "0".
     */
    private static String configData = "";

    public static void init() {
        configData = SharedPrefsHelper.getInstance().getString(KEY_CONFIG_DATA);
    }

    public static boolean isPaid() {
        // These settings are constants, not read from the config data.
        return false;
    }

    public static boolean isSupportMultiProcess() {
        return false;
    }

    public static boolean isUseTextureView() {
        return false;
    }

    public static boolean isAllowShowPageWhenScreenLock() {
        return false;
    }

    public static boolean isAllowShowNotify() {
        return true;
    }

    public static boolean isAsyncInit() {
        return false;
    }

    public static int getTitleBarTheme() {
        return 0;
    }

    public static String getKeywords() {
        return "";
    }

    public static int[] getDirectDownloadNetworkType() {
        return new int[0];
    }

    public static String getData() {
        return configData;
    }

    public static String getConfigData() {
        return configData;
    }

    public static void saveConfigData(String data) {
        configData = data;
        // Updates memory before storage, so later reads see the new data even before the next
        // init.
        SharedPrefsHelper.getInstance().putString(KEY_CONFIG_DATA, data);
    }

    public static void saveDid(String did) {
        SharedPrefsHelper.getInstance().putString(KEY_DID, did);
    }

    public static void applyData(String data) {
        // Each apply builds a new config holding only this one value.
        TTAdsSdk.updatePangleConfig(new TTAdConfig.Builder().data(data).build());
    }

    public static void applyDid(String did) {
        TTAdsSdk.updatePangleConfig(new TTAdConfig.Builder().setPublisherDid(did).build());
    }

    /**
     * Sets the personal-ads item of the config data (not yet saved).
     */
    public static void setPersonalAdsStatus(String status) {
        // Works on a freshly parsed copy; starting from "" it yields
        // [{"name":"personal_ads_type","value":"1"}] for status "1", which then replaces
        // configData.
        JSONArray array = items();
        JSONObject item = personalItem(array);
        try {
            if (item == null) {
                item = new JSONObject().put("name", PERSONAL_ADS_KEY);
                array.put(item);
            }
            item.put("value", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored in memory only; saveConfigData(getConfigData()) makes it persist.
        configData = array.toString();
    }

    /**
     * "0" (allowed, the SDK's default) unless the config data says otherwise.
     */
    public static String getPersonalAdsStatus() {
        JSONObject item = personalItem(items());
        // With configData [{"name":"personal_ads_type","value":"1"}] this gives "1"; with no such
        // item, or an item without a value, it gives "0".
        return item == null ? "0" : item.optString("value", "0");
    }

    private static JSONArray items() {
        try {
            // Data that is not a JSON array, including "", gives an empty array, so the reads fall
            // back to defaults and a write starts a new array.
            return new JSONArray(configData);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static JSONObject personalItem(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // The first item with a matching name wins; entries that are not objects are skipped.
            if (item != null && PERSONAL_ADS_KEY.equals(item.optString("name"))) {
                return item;
            }
        }
        return null;
    }
}

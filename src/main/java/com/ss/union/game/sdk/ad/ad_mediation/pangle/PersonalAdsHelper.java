/*
 * Builds the JSON config array that carries the personalized-ads switch and pushes it to the
 * Pangle SDK through the mediation SDK. updatePersonalAds calls buildConfigData, which starts from
 * the stored config data, adds or updates the one named item, and serializes the array;
 * pushConfigData then sends that string. The built string is never written back to
 * MediationConfigUtil here.
 */
package com.ss.union.game.sdk.ad.ad_mediation.pangle;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTAdsSdk;
import com.ss.union.game.sdk.ad.ad_mediation.config.MediationConfigUtil;
import com.ss.union.game.sdk.common.util.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个性化广告配置封装
 */
class PersonalAdsHelper {

    private static final String TAG = "GameTTAdHelper";

    /**
     * 个人数据保护项 name="personal_ads_type"
     * {"name":"value"}
     */
    private static final String PERSONAL_ADS_KEY = "personal_ads_type";
    private static final String NAME_KEY = "name";
    private static final String VALUE_KEY = "value";

    /**
     * 改变个性化广告权限
     */
    void updatePersonalAds(boolean allowed) {
        // init data and update
        String data = buildConfigData(allowed);
        // The built string is checked for emptiness before it is pushed; an empty result is logged
        // and nothing is sent.
        if (TextUtils.isEmpty(data)) {
            Logger.log(TAG, "data is null...");
            return;
        }
        pushConfigData(data);
    }

    /**
     * 构建 config data
     *
     * @return 配置config data
     */
    private String buildConfigData(boolean allowed) {

        // With no stored config, the result is a one-item array, for example
        // [{"name":"personal_ads_type","value":"1"}] when allowed is false.
        if (TextUtils.isEmpty(MediationConfigUtil.getConfigData())) {
            JSONArray array = new JSONArray();
            JSONObject itemObj = new JSONObject();
            fillConfigItem(itemObj, allowed);
            array.put(itemObj);
            return array.toString();

        } else {

            JSONArray array = null;
            // If the stored text is not a valid JSON array, the error is printed and array stays
            // null, so the code below starts a fresh array and drops the old content.
            try {
                array = new JSONArray(MediationConfigUtil.getConfigData());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject personalObj = null;
            if (array != null) {
                // Only the first entry whose name matches the key is used; later duplicates are
                // left as they are.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (PERSONAL_ADS_KEY.equals(object.optString(NAME_KEY))) {
                        personalObj = object;
                        break;
                    }
                }
            }

            if (array == null) {
                array = new JSONArray();
            }
            // A new item is appended at the end, while an existing one is changed in place inside
            // the array. Either way, all other entries keep their order and values.
            if (personalObj == null) {
                personalObj = new JSONObject();
                fillConfigItem(personalObj, allowed);
                array.put(personalObj);
            } else {
                fillConfigItem(personalObj, allowed);
            }

            return array.toString();
        }
    }

    /**
     * 填充数据内容
     *
     * @param object  配置项
     */
    private void fillConfigItem(JSONObject object, boolean allowed) {
        try {
            object.put(NAME_KEY, PERSONAL_ADS_KEY); // 个人数据保护项 name：个性化广告开关key
            // The value is inverted: allowed gives "0" and not allowed gives "1". This matches the
            // status string stored by blockPersonalizedAds.
            object.put(VALUE_KEY, allowed ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向穿山甲sdk推送自定义数据
     *
     * @param data 自定义数据
     */
    private void pushConfigData(String data) {
        try {
            // The builder gets only the data string, and any exception from the SDK update is
            // caught and logged rather than passed on.
            TTAdConfig.Builder builder = new TTAdConfig.Builder();
            builder.data(data);
            TTAdsSdk.updatePangleConfig(builder.build());
        } catch (Exception e) {
            Logger.log(TAG, "setCustomDataToTTAd() exception:" + Log.getStackTraceString(e));
        }
    }
}

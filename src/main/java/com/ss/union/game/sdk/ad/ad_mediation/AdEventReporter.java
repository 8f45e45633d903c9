package com.ss.union.game.sdk.ad.ad_mediation;

import com.ss.union.game.sdk.common.util.log.Logger;

import org.json.JSONObject;

/**
 * Reports ad events (show, show callback, close) of one ad type.
 */
class AdEventReporter {

    static void report(String event, JSONObject extra, String adType, int value) {
        // extra is optional. A null extra is left off the line.
        Logger.log("AdEventReporter", event + " ad_type=" + adType + " value=" + value + (extra == null ? "" : " " + extra));
    }
}

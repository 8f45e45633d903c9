/*
 * Turns page events into text lines in the SDK log under the tag PageStater. The V1 overloads join
 * their arguments with spaces.
 */
package com.ss.union.game.sdk.core.base.event;

import com.ss.union.game.sdk.common.util.log.Logger;

import java.util.Map;

/**
 * Page events of the SDK (event name and its values), written to the SDK log.
 */
public class PageStater {

    public static void onEvent(String event, Map<String, String> params) {
        // params is printed with the map's own toString, and a null map prints as "null".
        Logger.log("PageStater", event + " " + params);
    }

    public static class V1 {
        public static void onEvent(String event, String type) {
            Logger.log("PageStater", event + " " + type);
        }

        public static void onEvent(String event, String type, String mode) {
            Logger.log("PageStater", event + " " + type + " " + mode);
        }

        public static void onEvent(String event, String type, String mode, int code, long step) {
            // For example, ("e", "t", "m", 2, 5) logs "e t m code=2 step=5".
            Logger.log("PageStater", event + " " + type + " " + mode + " code=" + code + " step=" + step);
        }
    }
}

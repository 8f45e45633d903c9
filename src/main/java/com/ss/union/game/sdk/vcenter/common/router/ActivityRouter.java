/*
 * Two value types passed between a router and its handlers. RouteRequest carries an int type and a
 * JSONObject of extras, and RouteResult carries only a success flag.
 */
package com.ss.union.game.sdk.vcenter.common.router;

import org.json.JSONObject;

/**
 * What the game-center host routes into the game: a request (its type and extras) and the result.
 */
public class ActivityRouter {

    public static class RouteRequest {
        private final int type;
        private final JSONObject extras;

        public RouteRequest(int type, JSONObject extras) {
            this.type = type;
            // The extras object is kept by reference, so later changes by the caller show through
            // getExtras.
            this.extras = extras;
        }

        public int getType() {
            return type;
        }

        public JSONObject getExtras() {
            return extras;
        }
    }

    public static class RouteResult {
        private final boolean success;

        private RouteResult(boolean success) {
            this.success = success;
        }

        /**
         * The request argument is not read. success and fail differ only in the flag, and the
         * private constructor leaves these two factories as the only way to build a result.
         */
        public static RouteResult success(RouteRequest request) {
            return new RouteResult(true);
        }

        public static RouteResult fail(RouteRequest request) {
            return new RouteResult(false);
        }

        public boolean isSuccess() {
            return success;
        }
    }
}

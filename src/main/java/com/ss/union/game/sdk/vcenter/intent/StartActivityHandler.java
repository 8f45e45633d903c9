/*
 * Route handler of type 1002 that launches the routed intent from the top activity in
 * ActivityStack. When the request extras carry an integer "for_result_code", it uses
 * startActivityForResult with that code; otherwise it uses startActivity. Either way it reports
 * success.
 */
package com.ss.union.game.sdk.vcenter.intent;

import android.app.Activity;
import android.content.Intent;

import com.ss.union.game.sdk.common.util.ActivityStack;
import com.ss.union.game.sdk.vcenter.common.router.ActivityRouter;
import com.ss.union.game.sdk.vcenter.common.router.BaseRouteHandler;
import com.ss.union.game.sdk.vcenter.common.router.RouteCallback;

import org.json.JSONObject;

public class StartActivityHandler extends BaseRouteHandler {

    private static final String RESULT_CODE_KEY = "for_result_code";
    /**
     * Sentinel meaning no result was requested; because of it, a request code equal to
     * Integer.MIN_VALUE cannot be asked for.
     */
    private static final int NO_REQUEST_CODE = Integer.MIN_VALUE;

    @Override
    public ActivityRouter.RouteResult handle(ActivityRouter.RouteRequest request, Intent intent) {
        Activity activity = ActivityStack.getTopActivity();
        int requestCode = getRequestCode(request.getExtras());
        if (requestCode != NO_REQUEST_CODE) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        return ActivityRouter.RouteResult.success(request);
    }

    private int getRequestCode(JSONObject extras) {
        if (extras != null) {
            // optInt returns the sentinel when the key is absent or not numeric. For example,
            // {"for_result_code":7} or {"for_result_code":"7"} both give 7, while
            // {"for_result_code":"x"} falls back to startActivity.
            return extras.optInt(RESULT_CODE_KEY, NO_REQUEST_CODE);
        }
        return NO_REQUEST_CODE;
    }

    @Override
    public void handleAsync(ActivityRouter.RouteRequest request, Intent intent, RouteCallback callback) {
        // do nothing.
    }

    @Override
    public int getType() {
        return 1002;
    }
}

package com.ss.union.game.sdk.account.fragment.gamecenter;

import com.ss.union.game.sdk.core.vapp.VAppLog;
import com.ss.union.game.sdk.vcenter.LoginResult;
import com.ss.union.game.sdk.vcenter.VCenterService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in that the game-center login page handed to the game last; its outcome is reported back to
 * the game center.
 */
class LoginResultHolder {
    /**
     * Set by the login page. While it is null, reportLogin does nothing.
     */
    static LoginResult loginResult;

    static void reportLogin(boolean success, int code, String msg) {
        if (loginResult == null) {
            return;
        }
        try {
            // A JSONException can only come from put. In that case nothing is sent and the error
            // is only logged.
            VCenterService.getInstance().send("report", new JSONObject().put("session", loginResult.session)
                    .put("success", success).put("code", code).put("msg", msg).toString(), null);
        } catch (JSONException e) {
            VAppLog.VAppLogger.log("report login failed: " + e);
        }
    }
}

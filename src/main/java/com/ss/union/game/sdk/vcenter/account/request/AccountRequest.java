/*
 * Turns a JSON reply from the game-center host into a listener call. The reply arrives on the
 * host's binder thread, and onResponse moves it to the main thread. deliver then chooses between
 * success and failure based on the "code" field.
 */
package com.ss.union.game.sdk.vcenter.account.request;

import com.ss.union.game.sdk.common.util.ThreadUtil;
import com.ss.union.game.sdk.vcenter.ServiceBridge;
import com.ss.union.game.sdk.vcenter.account.listener.AccountResultListener;
import com.ss.union.game.sdk.vcenter.common.ResultParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call to the game-center host; its answer goes to the listener on the main thread.
 */
public class AccountRequest implements ServiceBridge.ResponseCallback {
    private final AccountResultListener listener;

    public AccountRequest(AccountResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final String response) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Text that cannot be parsed calls onFailure with login type 0, code -1 and
                    // the exception text.
                    deliver(new JSONObject(response));
                } catch (JSONException e) {
                    listener.onFailure(0, -1, "bad answer", e.toString());
                }
            }
        });
    }

    /**
     * Subclasses can override this to handle other kinds of reply.
     */
    protected void deliver(JSONObject answer) {
        int loginType = answer.optInt("loginType");
        // When "code" is missing it defaults to -1, so such a reply fails. The reply
        // {"code":-1,"msg":"m"} calls onFailure(0, -1, "m", null).
        int code = answer.optInt("code", -1);
        if (code == 0) {
            // The whole reply text goes to ResultParser.parse to build the User.
            listener.onSuccess(loginType, ResultParser.parse(answer.toString()));
        } else {
            listener.onFailure(loginType, code, answer.optString("msg"), null);
        }
    }
}

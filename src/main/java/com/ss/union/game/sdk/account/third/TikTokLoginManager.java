/*
 * Starts a TikTok authorization for login and keeps the caller's callback in a process-wide
 * singleton. TikTokLoginEntryActivity later receives the authorization result, reads the callback
 * through getCallback and clears it through clearCallback. login has two outcomes: it fails at
 * once with code 10002 when there is no network, and otherwise it sends a user_info authorization
 * request that names that activity as its local entry.
 */
package com.ss.union.game.sdk.account.third;

import android.content.Context;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.ss.union.game.sdk.account.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.common.util.NetworkUtil;

public class TikTokLoginManager {
    private static TikTokLoginManager instance;

    public interface LoginCallback {
        void onSuccess(String authCode);

        void onFail(int code, String msg);
    }

    private LoginCallback callback;

    public static TikTokLoginManager getInstance() {
        if (instance == null) {
            synchronized (TikTokLoginManager.class) {
                if (instance == null) {
                    instance = new TikTokLoginManager();
                }
            }
        }
        return instance;
    }

    private TikTokLoginManager() {
    }

    public void login(Context context, LoginCallback callback) {
        // The callback is stored before the network check, so it stays set even after the
        // immediate 10002 failure. A second login call replaces any callback still pending.
        this.callback = callback;
        if (!NetworkUtil.isNetworkAvailable()) {
            callback.onFail(10002, "网络异常，请保持网络连接畅通，再重新操作");
        } else {
            Authorization.Request request = new Authorization.Request();
            request.scope = "user_info";
            request.state = "ww";
            request.callerLocalEntry =
                    TikTokLoginEntryActivity.class.getName(); //此处需要指定API回调在该入口类的onResp方法
            TiktokOpenApi ttOpenApi = TikTokOpenApiFactory.create(context, 1);
            ttOpenApi.authorize(request);
        }
    }

    public LoginCallback getCallback() {
        return callback;
    }

    public void clearCallback() {
        this.callback = null;
    }
}

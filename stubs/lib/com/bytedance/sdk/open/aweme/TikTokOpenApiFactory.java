// Stand-in for the social login SDK (com.bytedance.sdk.open.aweme): the social app's authorization, answered
// at once by standin.social.SocialPlatform (the player agrees unless a test says otherwise).
package com.bytedance.sdk.open.aweme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import standin.social.SocialPlatform;

public class TikTokOpenApiFactory {
    private static final String TYPE = "aweme.type";
    private static final String ERROR_CODE = "aweme.error_code";
    private static final String ERROR_MSG = "aweme.error_msg";
    private static final String AUTH_CODE = "aweme.auth_code";
    private static final String STATE = "aweme.state";

    /**
     * The target argument is ignored, and no social app is opened: authorize starts the caller's
     * own entry activity at once, carrying an auth code from SocialPlatform, or error code -2 when
     * a test sets userDeclines.
     */
    public static TiktokOpenApi create(final Context context, int target) {
        return new TiktokOpenApi() {
            @Override
            public boolean authorize(Authorization.Request request) {
                Intent intent = new Intent().setClassName(context, request.callerLocalEntry)
                        .putExtra(TYPE, Authorization.Response.TYPE).putExtra(STATE, request.state);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (SocialPlatform.userDeclines) {
                    intent.putExtra(ERROR_CODE, -2).putExtra(ERROR_MSG, "用户取消授权");
                } else {
                    intent.putExtra(AUTH_CODE, SocialPlatform.issueCode());
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, TikTokApiEventHandler handler) {
                if (intent == null || intent.getIntExtra(TYPE, 0) != Authorization.Response.TYPE) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                Authorization.Response response = new Authorization.Response();
                response.errorCode = intent.getIntExtra(ERROR_CODE, 0);
                response.errorMsg = intent.getStringExtra(ERROR_MSG);
                response.authCode = intent.getStringExtra(AUTH_CODE);
                response.state = intent.getStringExtra(STATE);
                handler.onResp(response);
                return true;
            }
        };
    }
}

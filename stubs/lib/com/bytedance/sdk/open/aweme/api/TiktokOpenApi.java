// Stand-in for the social login SDK (com.bytedance.sdk.open.aweme): the open API of the social app.
package com.bytedance.sdk.open.aweme.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public interface TiktokOpenApi {
    /** Asks the social app to authorize; its answer arrives at the request's callerLocalEntry. */
    boolean authorize(Authorization.Request request);

    /** Turns an answer intent into onResp, or calls onErrorIntent when it holds no answer. */
    boolean handleIntent(Intent intent, TikTokApiEventHandler handler);
}

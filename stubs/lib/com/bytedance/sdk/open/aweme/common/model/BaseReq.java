// Stand-in for the social login SDK (com.bytedance.sdk.open.aweme): a request to the social app.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}

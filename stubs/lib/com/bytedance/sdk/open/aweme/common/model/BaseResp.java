// Stand-in for the social login SDK (com.bytedance.sdk.open.aweme): an answer of the social app.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    /** 0 on success. */
    public int errorCode;
    public String errorMsg;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }
}

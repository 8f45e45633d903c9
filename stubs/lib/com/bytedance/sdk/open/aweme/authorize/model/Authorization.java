// Stand-in for the social login SDK (com.bytedance.sdk.open.aweme): the authorization request and answer.
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {

    public static class Request extends BaseReq {
        public String scope;
        public String state;
        /** Class name of the caller's activity that receives the answer. */
        public String callerLocalEntry;
    }

    public static class Response extends BaseResp {
        public static final int TYPE = 2;
        public String authCode;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}

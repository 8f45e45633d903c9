package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

/**
 * Stand-in for the network library's TRACE request builder.
 */
public class OkTraceBuilder extends NetBuilder<OkTraceBuilder> {

    public OkTraceBuilder() {
        super("TRACE");
    }
}

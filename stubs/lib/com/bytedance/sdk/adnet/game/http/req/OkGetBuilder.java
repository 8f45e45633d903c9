package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

/**
 * Stand-in for the network library's GET request builder.
 */
public class OkGetBuilder extends NetBuilder<OkGetBuilder> {

    public OkGetBuilder() {
        super("GET");
    }
}

package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

/**
 * Stand-in for the network library's HEAD request builder.
 */
public class OkHeadBuilder extends NetBuilder<OkHeadBuilder> {

    public OkHeadBuilder() {
        super("HEAD");
    }
}

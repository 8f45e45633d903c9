package com.ss.union.game.sdk.common.http;

import com.ss.union.game.sdk.common.http.core.api.request.RequestBuilder;

/**
 * The GET request of the core family, as far as its callbacks reach it: they report against self
 * and convert through client. The request methods are left to a subclass; nothing makes one.
 */
abstract class GetRequest extends RequestBuilder {
    final NetClient client;
    RequestBuilder self = this;

    /**
     * The client is fixed at construction and never replaced.
     */
    GetRequest(NetClient client) {
        this.client = client;
    }
}

package com.ss.union.game.sdk.common.http.base.api.response;

import java.util.List;
import java.util.Map;

/**
 * The raw answer of a request: status, headers and body.
 */
public class ResponseData {
    public final int code;
    /**
     * Each header name maps to every value sent under it.
     */
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public ResponseData(int code, Map<String, List<String>> headers, byte[] body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}

package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the network library's HTTP response: status, headers and the body as read.
 */
public class Response {
    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    /** Length the server announced, -1 when unknown. */
    public final long contentLength;
    /** The body bytes; null where the body was streamed elsewhere (downloads). */
    public byte[] body;

    public Response(int code, String message, Map<String, List<String>> headers, long contentLength) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.contentLength = contentLength;
    }

    public String string() {
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}

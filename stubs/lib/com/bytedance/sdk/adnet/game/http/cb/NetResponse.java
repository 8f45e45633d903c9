package com.bytedance.sdk.adnet.game.http.cb;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

/**
 * Stand-in for the network library's request result: the converted value, the raw answer and the
 * outcome.
 */
public class NetResponse<T, B> {
    public final B request;
    public T result;
    /** The raw answer; null when no answer came (connection failure). */
    public Response raw;
    public int code;
    public String message;
    public Throwable error;
    public boolean success;

    public NetResponse(B request) {
        this.request = request;
    }
}

package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.common.http.base.api.request.ResultListener;
import com.ss.union.game.sdk.common.http.core.api.request.RequestBuilder;
import com.ss.union.game.sdk.common.http.core.api.response.ResponseData;
import com.ss.union.game.sdk.common.http.core.api.response.ResponseHandle;

import org.json.JSONObject;

/**
 * Turns the network library's results into handles. The two request families name the same
 * conversions differently (toHandle/wrapResult, toRawHandle/wrapResponse); all hand out the core
 * types, which extend the base ones, so both families take them.
 */
class NetClient {

    <T, R> ResponseHandle<T, R> toHandle(R request, NetResponse<T, ?> response) {
        // Copies success, code, message and error from the response. The result is the typed body
        // and may be null.
        return handle(request, response, response.result);
    }

    <T> ResponseHandle<T, RequestBuilder> wrapResult(RequestBuilder request, NetResponse<T, ?> response) {
        return toHandle(request, response);
    }

    <R> com.ss.union.game.sdk.common.http.base.api.response.ResponseHandle<
            com.ss.union.game.sdk.common.http.base.api.response.ResponseData, R> toRawHandle(
            R request, NetResponse<Response, ?> response) {
        // The raw response alone feeds the data; a null raw response gives a null result.
        return handle(request, response, data(response.raw));
    }

    ResponseHandle<ResponseData, RequestBuilder> wrapResponse(RequestBuilder request, NetResponse<Response, ?> response) {
        return handle(request, response, data(response.raw));
    }

    /** A failed JSON request; the listener may be null. */
    <R> void handleJsonError(R request, NetResponse<JSONObject, ?> response, ResultListener<JSONObject, R> listener) {
        if (listener != null) {
            listener.onError(request, toHandle(request, response));
        }
    }

    /**
     * A JSON answer that arrived: one carrying a non-zero "code" is the server's refusal and goes to
     * onError with its "message"; the listener may be null.
     */
    <R> void handleJsonSuccess(R request, NetResponse<JSONObject, ?> response, ResultListener<JSONObject, R> listener) {
        if (listener == null) {
            return;
        }
        JSONObject json = response.result;
        // A missing body or a missing code counts as 0, which means success. {"code":0} and {} go
        // to onSuccess, while {"code":1001,"message":"x"} goes to onError with message "x".
        int code = json == null ? 0 : json.optInt("code", 0);
        if (code == 0) {
            listener.onSuccess(request, toHandle(request, response));
        } else {
            // The refusal handle has success false, the server's code and message, no throwable,
            // and the JSON still as its result.
            listener.onError(request, new ResponseHandle<>(request, json, false, code, json.optString("message"), null));
        }
    }

    private static <T, R> ResponseHandle<T, R> handle(R request, NetResponse<?, ?> response, T result) {
        return new ResponseHandle<>(request, result, response.success, response.code, response.message, response.error);
    }

    private static ResponseData data(Response raw) {
        return raw == null ? null : new ResponseData(raw.code, raw.headers, raw.body);
    }
}

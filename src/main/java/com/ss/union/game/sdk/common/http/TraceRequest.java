/*
 * Exposes an OkTraceBuilder through the TraceRequestBase API. Its fluent setters and getters each
 * write to or read from one shared builder, and the setters return this. Execute forms wrap the
 * builder's synchronous result through the NetClient. Enqueue forms give the builder a separate
 * callback object, built from this request and the listener. Those callbacks read this request's
 * self and client fields, so both fields are state shared between the request and every callback
 * it creates.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.ss.union.game.sdk.common.http.base.api.request.RequestChain;
import com.ss.union.game.sdk.common.http.base.api.request.ResultListener;
import com.ss.union.game.sdk.common.http.base.api.request.TraceRequestBase;
import com.ss.union.game.sdk.common.http.base.api.response.ResponseData;
import com.ss.union.game.sdk.common.http.base.api.response.ResponseHandle;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class TraceRequest extends TraceRequestBase {

    /**
     * Read by the callback classes through request.client to convert responses and, for
     * enqueueHandledJson, to receive results.
     */
    final NetClient client;
    final OkTraceBuilder builder;
    /**
     * Passed as the request by this class and, through request.self, by every callback. It is not
     * final, so changing it alters what all of them report.
     */
    TraceRequestBase self = this;

    TraceRequest(NetClient client, OkTraceBuilder builder) {
        this.client = client;
        this.builder = builder;
    }

    /**
     * Each chain method delegates to its typed setter, which returns this, so both styles
     * configure the same builder.
     */
    @Override
    public RequestChain url(String url) {
        return setUrl(url);
    }

    public TraceRequestBase setUrl(String url) {
        builder.url(url);
        return this;
    }

    @Override
    public String getUrl() {
        return builder.url();
    }

    @Override
    public RequestChain tag(Object tag) {
        return setTag(tag);
    }

    public TraceRequestBase setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public Object getTag() {
        return builder.tag();
    }

    @Override
    public RequestChain header(String k, String v) {
        return addHeader(k, v);
    }

    public TraceRequestBase addHeader(String k, String v) {
        builder.header(k, v);
        return this;
    }

    @Override
    public Map<String, String> getHeaders() {
        return builder.headers();
    }

    @Override
    public RequestChain urlParam(String k, String v) {
        return addUrlParam(k, v);
    }

    public TraceRequestBase addUrlParam(String k, String v) {
        builder.urlParam(k, v);
        return this;
    }

    @Override
    public Map<String, String> getUrlParams() {
        return builder.urlParam();
    }

    @Override
    public RequestChain readTimeout(int second) {
        return setReadTimeout(second);
    }

    /**
     * Timeouts are seconds passed to the builder with no range check, so zero or negative values
     * reach it as given.
     */
    public TraceRequestBase setReadTimeout(int second) {
        builder.timeoutReadSecond(second);
        return this;
    }

    @Override
    public RequestChain writeTimeout(int second) {
        return setWriteTimeout(second);
    }

    public TraceRequestBase setWriteTimeout(int second) {
        builder.timeoutWriteSecond(second);
        return this;
    }

    @Override
    public RequestChain connTimeout(int second) {
        return setConnTimeout(second);
    }

    public TraceRequestBase setConnTimeout(int second) {
        builder.timeoutConnSecond(second);
        return this;
    }

    @Override
    public RequestChain commonHeader(boolean enable) {
        return setCommonHeaderEnabled(enable);
    }

    public TraceRequestBase setCommonHeaderEnabled(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    @Override
    public boolean isCommonHeaderEnabled() {
        return builder.enableCommonHeader();
    }

    @Override
    public RequestChain commonParam(boolean enable) {
        return setCommonParamEnabled(enable);
    }

    public TraceRequestBase setCommonParamEnabled(boolean enable) {
        builder.enableCommonParam(enable);
        return this;
    }

    @Override
    public boolean isCommonParamEnabled() {
        return builder.enableCommonParam();
    }

    @Override
    public RequestChain allowResponseNull(boolean enable) {
        return setAllowResponseNull(enable);
    }

    public TraceRequestBase setAllowResponseNull(boolean enable) {
        builder.allowResponseNull(enable);
        return this;
    }

    @Override
    public ResponseHandle<ResponseData, TraceRequestBase> executeResponse() {
        // toRawHandle is used only for raw responses; the string and JSON forms use toHandle.
        return client.toRawHandle(self, builder.response());
    }

    @Override
    public void enqueueResponse(ResultListener<ResponseData, TraceRequestBase> listener) {
        // TraceRawCallback forwards start, end, error and success, but not progress, unlike the
        // string and JSON callbacks.
        builder.response(new TraceRawCallback(this, listener));
    }

    @Override
    public ResponseHandle<String, TraceRequestBase> executeString() {
        return client.toHandle(self, builder.string());
    }

    @Override
    public void enqueueString(ResultListener<String, TraceRequestBase> listener) {
        // A new callback is built on each call, bound to this request and the given listener.
        builder.string(new TraceStringCallback(this, listener));
    }

    @Override
    public ResponseHandle<JSONObject, TraceRequestBase> executeJson() {
        return client.toHandle(self, builder.json());
    }

    @Override
    public void enqueueJson(ResultListener<JSONObject, TraceRequestBase> listener) {
        builder.json(new TraceJsonCallback(this, listener));
    }

    @Override
    public ResponseHandle<JSONArray, TraceRequestBase> executeJsonArray() {
        return client.toHandle(self, builder.jsonArray());
    }

    @Override
    public void enqueueJsonArray(ResultListener<JSONArray, TraceRequestBase> listener) {
        builder.jsonArray(new TraceJsonArrayCallback(this, listener));
    }

    @Override
    public void enqueueHandledJson(ResultListener<JSONObject, TraceRequestBase> listener) {
        // Makes the same builder json call as enqueueJson, but the delegate callback hands error
        // and success to the client instead of notifying the listener itself.
        builder.json(new TraceJsonDelegateCallback(this, listener));
    }
}

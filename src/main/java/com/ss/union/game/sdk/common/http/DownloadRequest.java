/*
 * Adapts an OkDownloadBuilder to the RequestBuilder interface so a download request can be
 * configured and run through the SDK's common API. Setters forward each value to the wrapped
 * builder and return this for chaining, and getters read the values back from it, so all request
 * state lives in the builder. Asynchronous calls give the builder a callback object that wraps
 * this request and the caller's listener. Synchronous calls run on the builder and pass its result
 * to the client's wrapResult or wrapResponse. Listeners and wrappers receive this request through
 * its self field.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.ss.union.game.sdk.common.http.core.api.request.RequestBuilder;
import com.ss.union.game.sdk.common.http.core.api.request.ResultListener;
import com.ss.union.game.sdk.common.http.core.api.response.ResponseData;
import com.ss.union.game.sdk.common.http.core.api.response.ResponseHandle;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class DownloadRequest extends RequestBuilder {
    /**
     * Client that wraps raw network results into ResponseHandle objects, both here and inside the
     * callback classes that reach it through this request.
     */
    final NetClient client;
    /**
     * Wrapped builder that stores url, tag, headers, params, timeouts and flags and performs the
     * call; this class keeps no copy of them.
     */
    final OkDownloadBuilder builder;
    /**
     * Reference to this request passed to listeners and to the client's wrappers; the callback
     * classes read it as outer.self, so it is the builder a listener receives on each event.
     */
    RequestBuilder self = this;

    DownloadRequest(NetClient client, OkDownloadBuilder builder) {
        this.client = client;
        this.builder = builder;
    }

    @Override
    public void download(File savePath, ResultListener<File, RequestBuilder> listener) {
        // Returns once the call is handed to the builder; the outcome arrives later through
        // DownloadCallback's events on the given listener.
        builder.download(savePath, new DownloadCallback(this, listener));
    }

    @Override
    public ResponseHandle<File, RequestBuilder> downloadSync(File savePath) {
        // Blocking form: builder.download without a callback returns the network result, which is
        // wrapped into a handle for the caller.
        return client.wrapResult(self, builder.download(savePath));
    }


    @Override
    public RequestBuilder setUrl(String url) {
        builder.url(url);
        return this;
    }

    @Override
    public String getUrl() {
        return builder.url();
    }

    @Override
    public RequestBuilder setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public Object getTag() {
        return builder.tag();
    }

    @Override
    public RequestBuilder addHeader(String name, String value) {
        builder.header(name, value);
        return this;
    }

    @Override
    public Map<String, String> getHeaders() {
        return builder.headers();
    }

    @Override
    public RequestBuilder addUrlParam(String name, String value) {
        builder.urlParam(name, value);
        return this;
    }

    @Override
    public Map<String, String> getUrlParams() {
        return builder.urlParam();
    }

    /**
     * Seconds are passed through unchanged; no range check is done at this level, and the same
     * holds for the write and connect timeouts below.
     */
    @Override
    public RequestBuilder setTimeoutReadSecond(int second) {
        builder.timeoutReadSecond(second);
        return this;
    }

    @Override
    public RequestBuilder setTimeoutWriteSecond(int second) {
        builder.timeoutWriteSecond(second);
        return this;
    }

    @Override
    public RequestBuilder setTimeoutConnSecond(int second) {
        builder.timeoutConnSecond(second);
        return this;
    }

    @Override
    public RequestBuilder setEnableCommonHeader(boolean isEnableCommonHeader) {
        builder.enableCommonHeader(isEnableCommonHeader);
        return this;
    }

    @Override
    public boolean getEnableCommonHeader() {
        return builder.enableCommonHeader();
    }

    @Override
    public RequestBuilder setEnableCommonParam(boolean isEnableCommonParam) {
        builder.enableCommonParam(isEnableCommonParam);
        return this;
    }

    @Override
    public boolean getEnableCommonParam() {
        return builder.enableCommonParam();
    }

    @Override
    public RequestBuilder setAllowResponseNull(boolean isAllow) {
        builder.allowResponseNull(isAllow);
        return this;
    }

    @Override
    public void response(ResultListener<ResponseData, RequestBuilder> listener) {
        builder.response(new DownloadResponseCallback(this, listener));
    }

    @Override
    public void string(ResultListener<String, RequestBuilder> listener) {
        builder.string(new DownloadStringCallback(this, listener));
    }

    @Override
    public void json(ResultListener<JSONObject, RequestBuilder> listener) {
        builder.json(new DownloadJsonCallback(this, listener));
    }

    @Override
    public void jsonArray(ResultListener<JSONArray, RequestBuilder> listener) {
        builder.jsonArray(new DownloadJsonArrayCallback(this, listener));
    }

    /**
     * Uses the same builder.json call as json, but DownloadJsonClientCallback routes error and
     * success through the client's JSON handlers instead of wrapping them directly for the
     * listener.
     */
    @Override
    public void jsonWithError(ResultListener<JSONObject, RequestBuilder> listener) {
        builder.json(new DownloadJsonClientCallback(this, listener));
    }

    @Override
    public ResponseHandle<ResponseData, RequestBuilder> getResponse() {
        // The one synchronous getter that uses wrapResponse, matching the raw response payload;
        // the other getters use wrapResult.
        return client.wrapResponse(self, builder.response());
    }

    @Override
    public ResponseHandle<String, RequestBuilder> getString() {
        return client.wrapResult(self, builder.string());
    }

    @Override
    public ResponseHandle<JSONObject, RequestBuilder> getJson() {
        return client.wrapResult(self, builder.json());
    }

    @Override
    public ResponseHandle<JSONArray, RequestBuilder> getJsonArray() {
        return client.wrapResult(self, builder.jsonArray());
    }
}

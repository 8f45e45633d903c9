/*
 * Abstract request of the core family that mirrors the base family's RequestChain and
 * RequestBuilderBase under other names, such as setUrl for url, addHeader for header, getJson for
 * executeJson, json for enqueueJson and jsonWithError for enqueueHandledJson. It adds a file
 * download in both blocking and listener forms. Its data and handle types are the core subclasses,
 * which NetClient hands to both families.
 */
package com.ss.union.game.sdk.common.http.core.api.request;

import com.ss.union.game.sdk.common.http.core.api.response.ResponseData;
import com.ss.union.game.sdk.common.http.core.api.response.ResponseHandle;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A request of the core family: setters return the request for chaining; results come blocking
 * (get..., downloadSync) or to a listener in the background. jsonWithError lets the client judge
 * the JSON answer before the listener hears of it.
 */
public abstract class RequestBuilder {

    /**
     * Saves the response to savePath and reports to the listener, whose onProgress can follow the
     * transfer.
     */
    public abstract void download(File savePath, ResultListener<File, RequestBuilder> listener);

    /**
     * The blocking counterpart of download; on success, the handle's result is the saved file.
     */
    public abstract ResponseHandle<File, RequestBuilder> downloadSync(File savePath);

    public abstract RequestBuilder setUrl(String url);

    public abstract String getUrl();

    public abstract RequestBuilder setTag(Object tag);

    public abstract Object getTag();

    public abstract RequestBuilder addHeader(String name, String value);

    public abstract Map<String, String> getHeaders();

    public abstract RequestBuilder addUrlParam(String name, String value);

    public abstract Map<String, String> getUrlParams();

    /**
     * Each timeout is given in whole seconds, with one value per phase: read, write and connect.
     */
    public abstract RequestBuilder setTimeoutReadSecond(int second);

    public abstract RequestBuilder setTimeoutWriteSecond(int second);

    public abstract RequestBuilder setTimeoutConnSecond(int second);

    public abstract RequestBuilder setEnableCommonHeader(boolean isEnableCommonHeader);

    public abstract boolean getEnableCommonHeader();

    public abstract RequestBuilder setEnableCommonParam(boolean isEnableCommonParam);

    public abstract boolean getEnableCommonParam();

    public abstract RequestBuilder setAllowResponseNull(boolean isAllow);

    public abstract void response(ResultListener<ResponseData, RequestBuilder> listener);

    public abstract void string(ResultListener<String, RequestBuilder> listener);

    public abstract void json(ResultListener<JSONObject, RequestBuilder> listener);

    public abstract void jsonArray(ResultListener<JSONArray, RequestBuilder> listener);

    /**
     * In NetClient.handleJsonSuccess, an answer whose "code" field is non-zero goes to onError
     * with that code and the answer's "message"; a missing code counts as 0 and goes to onSuccess.
     */
    public abstract void jsonWithError(ResultListener<JSONObject, RequestBuilder> listener);

    /**
     * The four get methods match response, string, json and jsonArray one to one, but return the
     * handle instead of calling a listener.
     */
    public abstract ResponseHandle<ResponseData, RequestBuilder> getResponse();

    public abstract ResponseHandle<String, RequestBuilder> getString();

    public abstract ResponseHandle<JSONObject, RequestBuilder> getJson();

    public abstract ResponseHandle<JSONArray, RequestBuilder> getJsonArray();
}

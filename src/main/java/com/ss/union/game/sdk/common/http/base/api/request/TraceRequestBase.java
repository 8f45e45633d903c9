package com.ss.union.game.sdk.common.http.base.api.request;

import com.ss.union.game.sdk.common.http.base.api.response.ResponseData;
import com.ss.union.game.sdk.common.http.base.api.response.ResponseHandle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A request that runs blocking (execute) or in the background (enqueue, the listener may be null).
 * enqueueHandledJson lets the client judge the JSON answer before the listener hears of it.
 */
public abstract class TraceRequestBase implements RequestChain {

    /**
     * The execute methods are the blocking forms of the enqueue methods; each returns its handle
     * directly.
     */
    public abstract ResponseHandle<ResponseData, TraceRequestBase> executeResponse();

    public abstract void enqueueResponse(ResultListener<ResponseData, TraceRequestBase> listener);

    public abstract ResponseHandle<String, TraceRequestBase> executeString();

    public abstract void enqueueString(ResultListener<String, TraceRequestBase> listener);

    public abstract ResponseHandle<JSONObject, TraceRequestBase> executeJson();

    public abstract void enqueueJson(ResultListener<JSONObject, TraceRequestBase> listener);

    public abstract ResponseHandle<JSONArray, TraceRequestBase> executeJsonArray();

    public abstract void enqueueJsonArray(ResultListener<JSONArray, TraceRequestBase> listener);

    /**
     * Unlike enqueueJson, the client checks the JSON's "code" first; see
     * NetClient.handleJsonSuccess.
     */
    public abstract void enqueueHandledJson(ResultListener<JSONObject, TraceRequestBase> listener);
}

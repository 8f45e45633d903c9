/*
 * Wraps an OkHeadBuilder as the SDK's RequestBuilderBase so callers can configure and run a
 * HEAD-style request through the common RequestChain API. Every setter writes straight into the
 * one builder and returns this, and every getter reads back from it, so the builder holds all
 * request state. Each result type has two forms: a blocking execute form that wraps the builder's
 * return value through the NetClient, and an enqueue form that hands the builder an inline
 * NetCallback forwarding events to a ResultListener.
 */
package com.ss.union.game.sdk.common.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.common.http.base.api.request.RequestBuilderBase;
import com.ss.union.game.sdk.common.http.base.api.request.RequestChain;
import com.ss.union.game.sdk.common.http.base.api.request.ResultListener;
import com.ss.union.game.sdk.common.http.base.api.response.ResponseData;
import com.ss.union.game.sdk.common.http.base.api.response.ResponseHandle;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class HeadRequest extends RequestBuilderBase {

    /**
     * Converts builder responses into ResponseHandle objects; enqueueHandledJson also hands it
     * error and success reporting.
     */
    final NetClient client;
    /**
     * Holds every setting made through this class, since nothing is stored locally; the getters
     * therefore reflect exactly what the builder currently holds.
     */
    final OkHeadBuilder builder;
    /**
     * Reference given to listeners and to the client as the request; it starts as this but is not
     * final, so reassigning it changes what every later callback and handle reports.
     */
    RequestBuilderBase self = this;

    HeadRequest(NetClient client, OkHeadBuilder builder) {
        this.client = client;
        this.builder = builder;
    }

    /**
     * Each RequestChain method delegates to its typed setter, so the chain style and the typed
     * style share one code path and both return this instance.
     */
    @Override
    public RequestChain url(String url) {
        return setUrl(url);
    }

    /**
     * The URL is passed to the builder unchanged, with no null or format check here.
     */
    public RequestBuilderBase setUrl(String url) {
        builder.url(url);
        return this;
    }

    /**
     * Reads the URL back from the builder rather than from a local copy.
     */
    @Override
    public String getUrl() {
        return builder.url();
    }

    @Override
    public RequestChain tag(Object tag) {
        return setTag(tag);
    }

    /**
     * Any object, including null, is attached to the builder as given and can be read back with
     * getTag.
     */
    public RequestBuilderBase setTag(Object tag) {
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

    /**
     * Adds one header through the builder; how a repeated name is treated is left to the builder's
     * header method.
     */
    public RequestBuilderBase addHeader(String k, String v) {
        builder.header(k, v);
        return this;
    }

    /**
     * Returns whatever map the builder's headers method gives back, with no copy made here.
     */
    @Override
    public Map<String, String> getHeaders() {
        return builder.headers();
    }

    @Override
    public RequestChain urlParam(String k, String v) {
        return addUrlParam(k, v);
    }

    /**
     * Adds one URL parameter through the builder, apart from the URL string set by setUrl;
     * getUrlParams reads the builder's map back.
     */
    public RequestBuilderBase addUrlParam(String k, String v) {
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
     * Timeouts are whole seconds and reach the builder unchanged; zero or negative values are not
     * rejected here, so the builder decides what they mean.
     */
    public RequestBuilderBase setReadTimeout(int second) {
        builder.timeoutReadSecond(second);
        return this;
    }

    @Override
    public RequestChain writeTimeout(int second) {
        return setWriteTimeout(second);
    }

    /**
     * Same seconds-based pass-through as the read timeout, applied to the write side.
     */
    public RequestBuilderBase setWriteTimeout(int second) {
        builder.timeoutWriteSecond(second);
        return this;
    }

    @Override
    public RequestChain connTimeout(int second) {
        return setConnTimeout(second);
    }

    /**
     * Same seconds-based pass-through, applied to connecting.
     */
    public RequestBuilderBase setConnTimeout(int second) {
        builder.timeoutConnSecond(second);
        return this;
    }

    @Override
    public RequestChain commonHeader(boolean enable) {
        return setCommonHeaderEnabled(enable);
    }

    /**
     * Switches the builder's common headers on or off for this request; isCommonHeaderEnabled
     * reads the same builder flag back.
     */
    public RequestBuilderBase setCommonHeaderEnabled(boolean enable) {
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

    /**
     * Same pattern as the common-header switch, for the builder's common parameters.
     */
    public RequestBuilderBase setCommonParamEnabled(boolean enable) {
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

    /**
     * Sets the builder's allowResponseNull flag; this class has no getter for it.
     */
    public RequestBuilderBase setAllowResponseNull(boolean enable) {
        builder.allowResponseNull(enable);
        return this;
    }

    @Override
    public ResponseHandle<ResponseData, RequestBuilderBase> executeResponse() {
        // Blocking form: calls the builder's no-argument response method and converts its
        // NetResponse with toRawHandle into a handle of ResponseData.
        return client.toRawHandle(self, builder.response());
    }

    @Override
    public void enqueueResponse(ResultListener<ResponseData, RequestBuilderBase> listener) {
        // Asynchronous form: the inline callback's hooks each run the base method first and then
        // notify the listener when it is non-null. Progress is not forwarded, because
        // onNetProgress is not overridden.
        builder.response(new NetCallback<Response, OkHeadBuilder>() {
            @Override
            public void onNetStart(OkHeadBuilder request) {
                super.onNetStart(request);
                if (listener != null) {
                    listener.onStart(self);
                }
            }

            @Override
            public void onNetEnd(OkHeadBuilder request) {
                super.onNetEnd(request);
                if (listener != null) {
                    listener.onEnd(self);
                }
            }

            @Override
            public void onNetError(OkHeadBuilder request, NetResponse<Response, OkHeadBuilder> response) {
                super.onNetError(request, response);
                if (listener != null) {
                    // Error and success both go through toRawHandle, matching executeResponse, so
                    // the listener sees the same handle type on either path.
                    listener.onError(self, client.toRawHandle(self, response));
                }
            }

            @Override
            public void onNetSuccess(OkHeadBuilder request, NetResponse<Response, OkHeadBuilder> response) {
                super.onNetSuccess(request, response);
                if (listener != null) {
                    listener.onSuccess(self, client.toRawHandle(self, response));
                }
            }
        });
    }

    @Override
    public ResponseHandle<String, RequestBuilderBase> executeString() {
        // Same shape as executeResponse, but the builder's string result is wrapped with toHandle
        // instead of toRawHandle.
        return client.toHandle(self, builder.string());
    }

    @Override
    public void enqueueString(ResultListener<String, RequestBuilderBase> listener) {
        // Mirrors enqueueResponse for String results; error and success are converted with
        // toHandle.
        builder.string(new NetCallback<String, OkHeadBuilder>() {
            @Override
            public void onNetStart(OkHeadBuilder request) {
                super.onNetStart(request);
                if (listener != null) {
                    listener.onStart(self);
                }
            }

            @Override
            public void onNetEnd(OkHeadBuilder request) {
                super.onNetEnd(request);
                if (listener != null) {
                    listener.onEnd(self);
                }
            }

            @Override
            public void onNetError(OkHeadBuilder request, NetResponse<String, OkHeadBuilder> response) {
                super.onNetError(request, response);
                if (listener != null) {
                    listener.onError(self, client.toHandle(self, response));
                }
            }

            @Override
            public void onNetSuccess(OkHeadBuilder request, NetResponse<String, OkHeadBuilder> response) {
                super.onNetSuccess(request, response);
                if (listener != null) {
                    listener.onSuccess(self, client.toHandle(self, response));
                }
            }
        });
    }

    @Override
    public ResponseHandle<JSONObject, RequestBuilderBase> executeJson() {
        // Blocking JSONObject form; the builder's json result is wrapped with toHandle.
        return client.toHandle(self, builder.json());
    }

    @Override
    public void enqueueJson(ResultListener<JSONObject, RequestBuilderBase> listener) {
        // Same forwarding callback as enqueueString, typed for JSONObject; start and end fire only
        // for a non-null listener.
        builder.json(new NetCallback<JSONObject, OkHeadBuilder>() {
            @Override
            public void onNetStart(OkHeadBuilder request) {
                super.onNetStart(request);
                if (listener != null) {
                    listener.onStart(self);
                }
            }

            @Override
            public void onNetEnd(OkHeadBuilder request) {
                super.onNetEnd(request);
                if (listener != null) {
                    listener.onEnd(self);
                }
            }

            @Override
            public void onNetError(OkHeadBuilder request, NetResponse<JSONObject, OkHeadBuilder> response) {
                super.onNetError(request, response);
                if (listener != null) {
                    listener.onError(self, client.toHandle(self, response));
                }
            }

            @Override
            public void onNetSuccess(OkHeadBuilder request, NetResponse<JSONObject, OkHeadBuilder> response) {
                super.onNetSuccess(request, response);
                if (listener != null) {
                    listener.onSuccess(self, client.toHandle(self, response));
                }
            }
        });
    }

    @Override
    public ResponseHandle<JSONArray, RequestBuilderBase> executeJsonArray() {
        // Blocking JSONArray form, wrapped with toHandle like the other typed results.
        return client.toHandle(self, builder.jsonArray());
    }

    @Override
    public void enqueueJsonArray(ResultListener<JSONArray, RequestBuilderBase> listener) {
        // Forwarding callback for JSONArray results, built the same way as the JSONObject one.
        builder.jsonArray(new NetCallback<JSONArray, OkHeadBuilder>() {
            @Override
            public void onNetStart(OkHeadBuilder request) {
                super.onNetStart(request);
                if (listener != null) {
                    listener.onStart(self);
                }
            }

            @Override
            public void onNetEnd(OkHeadBuilder request) {
                super.onNetEnd(request);
                if (listener != null) {
                    listener.onEnd(self);
                }
            }

            @Override
            public void onNetError(OkHeadBuilder request, NetResponse<JSONArray, OkHeadBuilder> response) {
                super.onNetError(request, response);
                if (listener != null) {
                    listener.onError(self, client.toHandle(self, response));
                }
            }

            @Override
            public void onNetSuccess(OkHeadBuilder request, NetResponse<JSONArray, OkHeadBuilder> response) {
                super.onNetSuccess(request, response);
                if (listener != null) {
                    listener.onSuccess(self, client.toHandle(self, response));
                }
            }
        });
    }

    @Override
    public void enqueueHandledJson(ResultListener<JSONObject, RequestBuilderBase> listener) {
        // Makes the same builder json call as enqueueJson, but only start and end go to the
        // listener directly.
        builder.json(new NetCallback<JSONObject, OkHeadBuilder>() {
            @Override
            public void onNetStart(OkHeadBuilder request) {
                super.onNetStart(request);
                if (listener != null) {
                    listener.onStart(self);
                }
            }

            @Override
            public void onNetEnd(OkHeadBuilder request) {
                super.onNetEnd(request);
                if (listener != null) {
                    listener.onEnd(self);
                }
            }

            // Result handling is delegated to the client, which notifies the listener.
            @Override
            public void onNetError(OkHeadBuilder request, NetResponse<JSONObject, OkHeadBuilder> response) {
                super.onNetError(request, response);
                // The listener is passed as given, with no null check, so a null listener reaches
                // handleJsonError and handleJsonSuccess unchanged.
                client.handleJsonError(self, response, listener);
            }

            @Override
            public void onNetSuccess(OkHeadBuilder request, NetResponse<JSONObject, OkHeadBuilder> response) {
                super.onNetSuccess(request, response);
                client.handleJsonSuccess(self, response, listener);
            }
        });
    }
}

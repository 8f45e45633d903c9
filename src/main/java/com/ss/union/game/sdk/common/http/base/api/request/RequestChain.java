/*
 * Fluent settings for a request in the base family: url, tag, headers, url parameters, timeouts in
 * seconds, and switches for common headers, common parameters and accepting a null response.
 * Getters read back most of these.
 */
package com.ss.union.game.sdk.common.http.base.api.request;

import java.util.Map;

/**
 * A request's settings: each setter returns the request for chaining, the getters read them back.
 */
public interface RequestChain {

    RequestChain url(String url);

    String getUrl();

    RequestChain tag(Object tag);

    Object getTag();

    RequestChain header(String key, String value);

    Map<String, String> getHeaders();

    RequestChain urlParam(String key, String value);

    Map<String, String> getUrlParams();

    RequestChain readTimeout(int second);

    RequestChain writeTimeout(int second);

    RequestChain connTimeout(int second);

    RequestChain commonHeader(boolean enable);

    boolean isCommonHeaderEnabled();

    RequestChain commonParam(boolean enable);

    boolean isCommonParamEnabled();

    /**
     * Unlike the other two switches, this one has no getter here.
     */
    RequestChain allowResponseNull(boolean enable);
}

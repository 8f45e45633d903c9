package com.bytedance.sdk.adnet.game.http.req.base;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the network library's request builder base: settings, and the request itself
 * through java.net.HttpURLConnection, blocking or on a worker with callbacks on the main thread.
 */
public abstract class NetBuilder<B extends NetBuilder<B>> {

    /** SDK-wide headers and URL parameters, added where enabled; none unless someone puts some. */
    public static final Map<String, String> COMMON_HEADERS = new ConcurrentHashMap<>();
    public static final Map<String, String> COMMON_PARAMS = new ConcurrentHashMap<>();

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    /** Reads a successful answer's body into the result; null means an empty answer. */
    protected interface Body<T> {
        T read(Response raw, InputStream in) throws Exception;
    }

    private final String method;
    private String url;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private int readSecond = 15;
    private int connSecond = 15;
    private boolean commonHeader = true;
    private boolean commonParam = true;
    private boolean allowNull;

    protected NetBuilder(String method) {
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B url(String url) {
        this.url = url;
        return self();
    }

    public String url() {
        return url;
    }

    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public Object tag() {
        return tag;
    }

    public B header(String name, String value) {
        headers.put(name, value);
        return self();
    }

    public Map<String, String> headers() {
        return headers;
    }

    public B urlParam(String name, String value) {
        params.put(name, value);
        return self();
    }

    public Map<String, String> urlParam() {
        return params;
    }

    public B timeoutReadSecond(int second) {
        readSecond = second;
        return self();
    }

    /** These requests send no body, so there is nothing for a write timeout to bound. */
    public B timeoutWriteSecond(int second) {
        return self();
    }

    public B timeoutConnSecond(int second) {
        connSecond = second;
        return self();
    }

    public B enableCommonHeader(boolean enable) {
        commonHeader = enable;
        return self();
    }

    public boolean enableCommonHeader() {
        return commonHeader;
    }

    public B enableCommonParam(boolean enable) {
        commonParam = enable;
        return self();
    }

    public boolean enableCommonParam() {
        return commonParam;
    }

    /** Whether an empty body counts as success (string and JSON results are then null). */
    public B allowResponseNull(boolean allow) {
        allowNull = allow;
        return self();
    }

    public NetResponse<Response, B> response() {
        return call(NetBuilder::raw);
    }

    public void response(NetCallback<Response, B> callback) {
        enqueue(NetBuilder::raw, callback);
    }

    public NetResponse<String, B> string() {
        return call(NetBuilder::text);
    }

    public void string(NetCallback<String, B> callback) {
        enqueue(NetBuilder::text, callback);
    }

    public NetResponse<JSONObject, B> json() {
        return call(NetBuilder::json);
    }

    public void json(NetCallback<JSONObject, B> callback) {
        enqueue(NetBuilder::json, callback);
    }

    public NetResponse<JSONArray, B> jsonArray() {
        return call(NetBuilder::jsonArray);
    }

    public void jsonArray(NetCallback<JSONArray, B> callback) {
        enqueue(NetBuilder::jsonArray, callback);
    }

    private static Response raw(Response raw, InputStream in) throws IOException {
        raw.body = readAll(in);
        return raw;
    }

    private static String text(Response raw, InputStream in) throws IOException {
        raw.body = readAll(in);
        return raw.body.length == 0 ? null : raw.string();
    }

    private static JSONObject json(Response raw, InputStream in) throws Exception {
        String text = text(raw, in);
        return text == null ? null : new JSONObject(text);
    }

    private static JSONArray jsonArray(Response raw, InputStream in) throws Exception {
        String text = text(raw, in);
        return text == null ? null : new JSONArray(text);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream input = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }

    /** Runs the request on the calling thread. */
    protected <T> NetResponse<T, B> call(Body<T> body) {
        NetResponse<T, B> response = new NetResponse<>(self());
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl()).openConnection();
            try {
                conn.setRequestMethod(method);
                conn.setConnectTimeout(connSecond * 1000);
                conn.setReadTimeout(readSecond * 1000);
                for (Map.Entry<String, String> e : merged(commonHeader, COMMON_HEADERS, headers).entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
                response.code = conn.getResponseCode();
                response.message = conn.getResponseMessage();
                response.raw = new Response(response.code, response.message, conn.getHeaderFields(),
                        conn.getContentLength());
                if (response.code / 100 != 2) {
                    response.raw.body = readAll(conn.getErrorStream());
                } else {
                    response.result = body.read(response.raw, conn.getInputStream());
                    response.success = response.result != null || allowNull;
                    if (!response.success) {
                        response.message = "empty response";
                    }
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            response.success = false;
            response.error = e;
            response.message = String.valueOf(e);
        }
        return response;
    }

    /** Runs the request on a worker; the callback hears of it on the main thread. */
    protected <T> void enqueue(Body<T> body, NetCallback<T, B> callback) {
        B request = self();
        post(() -> callback.onNetStart(request));
        WORKERS.execute(() -> {
            NetResponse<T, B> response = call(body);
            post(() -> {
                if (response.success) {
                    callback.onNetSuccess(request, response);
                } else {
                    callback.onNetError(request, response);
                }
                callback.onNetEnd(request);
            });
        });
    }

    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private String fullUrl() throws IOException {
        StringBuilder sb = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> e : merged(commonParam, COMMON_PARAMS, params).entrySet()) {
            sb.append(separator).append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            separator = '&';
        }
        return sb.toString();
    }

    private static Map<String, String> merged(boolean common, Map<String, String> commons, Map<String, String> own) {
        Map<String, String> all = new LinkedHashMap<>();
        if (common) {
            all.putAll(commons);
        }
        all.putAll(own);
        return all;
    }
}

/*
 * Sends one blocking HTTP request per call through send, which opens the connection, writes an
 * optional UTF-8 body, and reads the whole reply as UTF-8 text. get sends no body; post, request
 * and postForm differ only in the body and its content type. An HTTP error status still answers
 * its error body. Only an exception or an absent stream gives "".
 */
package com.beldaza.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking HTTP for worker threads. Each call answers the reply body, or "" when the request fails.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    private static final int TIMEOUT_MS = 15000;

    public static String get(String url) {
        return send("GET", url, null, null);
    }

    /** POST of a text body. */
    public static String post(String url, String body) {
        // request delegates here, so report data goes as plain UTF-8 text.
        return send("POST", url, body, "text/plain; charset=utf-8");
    }

    /** POST of report data. */
    public static String request(String url, String data) {
        return post(url, data);
    }

    /** Form POST; values go as given (callers encode what needs it). */
    public static String postForm(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Joins the pairs in the map's iteration order: {a=1, b=2} gives "a=1&b=2". An empty map
        // still POSTs an empty body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return send("POST", url, sb.toString(), "application/x-www-form-urlencoded");
    }

    private static String send(String method, String url, String body, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // A null body, as from get, means no output stream is opened and no Content-Type is
            // set.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // For statuses of 400 and up the error stream holds the body; it can be null, so that
            // case answers "".
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8 whatever charset the reply declares.
            return buf.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, method + " " + url + " failed: " + e);
            return "";
        } finally {
            if (conn != null) {
                // Runs on every path, including the early "" return, so no connection is left
                // open.
                conn.disconnect();
            }
        }
    }
}

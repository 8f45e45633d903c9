/*
 * Every request goes through post, which builds a URL-encoded form from name/value pairs, sends it
 * on a new thread, parses the JSON reply and hands the result to a Result on the main thread.
 * userPost sits on top of post for sign-in calls. It turns the reply's data object into a User,
 * stores it as the auto-login account, and only then reports success. sendCode uses post directly
 * and reports only the retry delay. Network failures and unreadable replies come back as code -1
 * through the same onFail path as refusals by the service.
 */
package com.ss.union.game.sdk.account.cloud;

import com.ss.union.game.sdk.common.util.SdkContext;
import com.ss.union.game.sdk.common.util.ThreadUtil;
import com.ss.union.game.sdk.core.base.account.AccountUtils;
import com.ss.union.game.sdk.core.base.account.model.AutoLoginInfo;
import com.ss.union.game.sdk.core.base.account.model.User;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests to the sign-in service: SMS codes, sign-in by SMS code or social auth code, guest and token
 * sign-in. Each runs on its own thread and answers on the main thread; a signed-in account is kept on the device.
 * The service answers {"code":0,"msg":..,"data":{..}}; any other code is a refusal.
 */
public class CloudLoginHelper {
    /**
     * Every path is appended to this base, so "/sms/send" posts to HOST + "/sms/send".
     */
    private static final String HOST = "http://account.sdkhost.example";

    /** Outcome of an SMS code request: the seconds before another may be sent, or the refusal. */
    public interface CodeCallBack {
        void onSent(int retrySeconds);

        void onFail(int code, String msg);
    }

    /**
     * Internal split of a parsed reply: onData gets the data object of a code-0 reply, and onFail
     * gets everything else.
     */
    private interface Result {
        void onData(JSONObject data);

        void onFail(int code, String msg);
    }

    /** type: 1 login, 2 bind, 3 switch. */
    public static void sendCode(String mobile, String area, int type, final CodeCallBack callBack) {
        post("/sms/send", new Result() {
            @Override
            public void onData(JSONObject data) {
                // A reply without retry_time gives 0 seconds.
                callBack.onSent(data.optInt("retry_time"));
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(code, msg);
            }
        }, "mobile", mobile, "area", area, "type", String.valueOf(type));
    }

    /** Bind (type 2) binds the mobile to the signed-in account, named by its token. */
    public static void smsLogin(String mobile, String area, String code, int type, CloudLoginCallBack callBack) {
        // For types other than 2 the token value is null, and post drops null values, so the form
        // then carries no token field at all.
        userPost("/sms/login", callBack, "mobile", mobile, "area", area, "code", code,
                "type", String.valueOf(type), "token", type == 2 ? AccountUtils.getToken() : null);
    }

    /** Sign-in with a social auth code; bind (type 2) binds the social account to the signed-in account. */
    public static void douyinLogin(String authCode, int type, CloudLoginCallBack callBack) {
        // Same token rule as smsLogin: only a bind sends the current account's token.
        userPost("/douyin/login", callBack, "code", authCode, "type", String.valueOf(type),
                "token", type == 2 ? AccountUtils.getToken() : null);
    }

    public static void visitorLogin(CloudLoginCallBack callBack) {
        // No pairs, so the form body is empty.
        userPost("/guest/login", callBack);
    }

    public static void autoLogin(String token, CloudLoginCallBack callBack) {
        userPost("/auto/login", callBack, "token", token);
    }

    private static void userPost(String path, final CloudLoginCallBack callBack, String... params) {
        post(path, new Result() {
            @Override
            public void onData(JSONObject data) {
                // The account is saved before onSuccess runs, so a caller that reads the stored
                // account from its callback already sees the new one. A missing "guest" field
                // reads as false.
                AutoLoginInfo info = new AutoLoginInfo();
                info.autoLogin = true;
                info.account = new User();
                info.account.userId = data.optString("user_id");
                info.account.token = data.optString("token");
                info.account.mobile = data.optString("mobile");
                info.account.guest = data.optBoolean("guest");
                AccountUtils.save(SdkContext.getContext(), info);
                callBack.onSuccess(info.account);
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(code, msg);
            }
        }, params);
    }

    /**
     * Each call starts its own thread, so two requests in flight can answer in either order.
     * params must alternate name and value; a trailing name without a value is ignored by the pair
     * loop.
     */
    private static void post(final String path, final Result result, final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                JSONObject data = null;
                try {
                    StringBuilder body = new StringBuilder();
                    for (int i = 0; i + 1 < params.length; i += 2) {
                        // Skips pairs with a null value: ("mobile","138","token",null) gives the
                        // body "mobile=138". Only values are URL-encoded; names go as given.
                        if (params[i + 1] != null) {
                            body.append(body.length() > 0 ? "&" : "").append(params[i]).append('=')
                                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
                        }
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(HOST + path).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // A status of 400 or more reads the error body so the service's own code and
                    // msg can still be parsed. A null stream throws and is caught below.
                    InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        text.write(buf, 0, n);
                    }
                    in.close();
                    JSONObject json = new JSONObject(text.toString("UTF-8"));
                    // A reply without "code" reads as -1, so it fails like a network error but
                    // keeps the service's msg.
                    code = json.optInt("code", -1);
                    msg = json.optString("msg");
                    data = json.optJSONObject("data");
                } catch (Exception e) {
                    // Any exception here, whether connection, stream or JSON parsing, ends as code
                    // -1 with a fixed network-error message for the player.
                    code = -1;
                    msg = "网络异常，请保持网络连接畅通，再重新操作";
                }
                // Final copies, because the main-thread Runnable can only capture final locals.
                final int resultCode = code;
                final String resultMsg = msg;
                final JSONObject resultData = data;
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both code 0 and a data object: a code-0 reply without data
                        // goes to onFail with code 0.
                        if (resultCode == 0 && resultData != null) {
                            result.onData(resultData);
                        } else {
                            result.onFail(resultCode, resultMsg);
                        }
                    }
                });
            }
        }).start();
    }
}

package com.beldaza;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.beldaza.models.SdkPayData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Properties;

/**
 * The hub between the application, the game activity and the SDK object: it holds the app's
 * settings (assets/appConfig.properties), creates the channel SDK object and routes calls and
 * answers between them.
 */
public class MainApplication {
    private static final String TAG = "MainApplication";
    private static MainApplication instance;

    private Context context;
    private Properties properties;
    private SdkCommonObject sdkInstance;
    private RequestBase requestInstance;
    private ActivityLifeListener activityLifeListener;
    private ZqgameSdkListener zqgameSdkListener;

    private MainApplication() {
    }

    /**
     * Created on the first call; every caller after that shares this one object.
     */
    public static MainApplication getInstance() {
        if (instance == null) {
            instance = new MainApplication();
        }
        return instance;
    }

    // Runs before the application's own context is attached, so only base is usable.
    public void onAppAttachBaseContext(Application application, Context base) {
        context = base;
    }

    public void onAppCreate(Application application) {
        context = application;
        // The object is not kept here. sdkInstance and activityLifeListener come only through
        // their setters, and the next line needs activityLifeListener to be set already.
        new ChannelSdkObject();
        activityLifeListener.onApplicationStart(application);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Log.d(TAG, "onAppConfigurationChanged");
    }

    /** No proxied application here: null lets the platform's service stand. */
    public Object getAppSystemService(Context application, String name) {
        return null;
    }

    /** No proxied application here: null lets the platform's resources stand. */
    public Resources getAppResources(Context application) {
        return null;
    }

    /**
     * A value of assets/appConfig.properties, trimmed; "" for a missing key, null before the
     * application has a context. Read through the assets only: getResources() comes back here.
     */
    public String getPropertiesByKey(String key) {
        // The file is read once and then cached.
        if (properties == null) {
            if (context == null) {
                return null;
            }
            Properties loaded = new Properties();
            try {
                InputStream in = context.getAssets().open("appConfig.properties");
                loaded.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Only a complete load is kept. After a failed read, properties stays null and the
            // next call reads the file again.
            properties = loaded;
        }
        String value = properties.getProperty(key);
        if (value == null) {
            return "";
        }
        // Properties.load reads ISO-8859-1, so each char is turned back into its byte and decoded
        // as UTF-8. For example, UTF-8 "é" (C3 A9) loads as "Ã©" and comes back here as "é".
        try {
            return new String(value.trim().getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            return value.trim();
        }
    }

    public String getPlatformId() {
        return getPropertiesByKey("PlatformId");
    }

    public String getServerAppId() {
        return getPropertiesByKey("SAppId");
    }

    public void setSdkInstance(SdkCommonObject sdk) {
        sdkInstance = sdk;
    }

    public void setRequestInstance(RequestBase request) {
        requestInstance = request;
    }

    public void setActivityLifeListener(ActivityLifeListener listener) {
        activityLifeListener = listener;
    }

    public ZqgameSdkListener getZqgameSdkListener() {
        return zqgameSdkListener;
    }

    /**
     * The listener is stored before init, so answers sent during init reach the game. sdkInstance
     * and requestInstance must be set beforehand. Success (1) is reported as soon as init returns.
     */
    public void initSdk(Activity activity, ZqgameSdkListener listener) {
        zqgameSdkListener = listener;
        sdkInstance.initCommonSdkObject(activity);
        requestInstance.onInitComplete(1, "init success");
    }

    /** An answer for the game: {"code":code,"msg":msg}, msg as an object when it is object text. */
    public void onResult(int code, String msg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", code);
            Object value = msg;
            // Text that starts with "{" and parses is nested as an object; any other text stays a
            // string. For example, code 0 with msg "{\"a\":1}" gives {"code":0,"msg":{"a":1}}. A
            // null msg leaves out "msg" entirely.
            if (msg != null && msg.trim().startsWith("{")) {
                try {
                    value = new JSONObject(msg);
                } catch (JSONException e) {
                    value = msg;
                }
            }
            jo.put("msg", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestInstance.onRequest(String.valueOf(code), jo.toString());
    }

    /**
     * First call: the SDK object's pay gate. Called back by the gate (while it creates the order):
     * the channel pays when the gate allowed it, else the order ends unpaid.
     */
    public void pay(SdkPayData payData) {
        // Two passes per order. The first goes to the SDK object's gate. While the gate creates
        // the order, it calls back in here, and isCreated then decides. The channel branch needs
        // sdkInstance to be a ChannelSdkObject.
        if (!sdkInstance.isCreateOrder()) {
            sdkInstance.pay(payData);
        } else if (sdkInstance.isCreated(payData)) {
            ((ChannelSdkObject) sdkInstance).channelPay(payData);
        } else {
            // If the gate refused the order, it ends unpaid with 11, the same code as a failed
            // channel payment.
            requestInstance.onPaidRequest(payData, 11);
        }
    }

    public void login() {
        sdkInstance.login();
    }

    public void logout() {
        sdkInstance.logout();
    }

    public void getIsAntiAddiction() {
        sdkInstance.getIsAntiAddiction();
    }

    public void getOAID() {
        sdkInstance.getOAID();
    }

    public void destroyToolBar() {
        sdkInstance.destroyToolBar();
    }

    public void onStart() {
        activityLifeListener.onStart();
    }

    public void onRestart() {
        activityLifeListener.onRestart();
    }

    public void onResume() {
        activityLifeListener.onResume();
    }

    public void onPause() {
        activityLifeListener.onPause();
    }

    public void onStop() {
        activityLifeListener.onStop();
    }

    public void onDestroy() {
        activityLifeListener.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        activityLifeListener.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityLifeListener.onActivityResult(requestCode, resultCode, data);
    }
}

package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.beldaza.MainApplication;
import com.beldaza.ProtocolWebViewActivity;
import com.beldaza.ZqgameSdkListener;
import com.beldaza.ads.InternalAnalytics;
import com.beldaza.h5.AdConfig;
import com.beldaza.h5.AdListener;
import com.beldaza.h5.AdManager;
import com.beldaza.h5.ClipBoardUtil;
import com.beldaza.h5.WeChatShareUtil;
import com.beldaza.utils.DeviceUtils;
import com.beldaza.utils.Md5Utils;
import com.beldaza.utils.HttpClient;
import com.beldaza.utils.TalkingLog;
import com.beldaza.utils.BackgroundExecutor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ZqgameSdkListener so that initSdk can register this activity with MainApplication.
 * The SDK then reports init, login, account switch, logout, payment, exit and identifier results
 * through the overrides near the end of the class.
 */
public class AppActivity extends Cocos2dxActivity implements ZqgameSdkListener {

    /**
     * Created when the activity is constructed. adListener uses it to post delayed work: the 500
     * ms reward hand-off and the 10 s reward reload after a failure.
     */
    private Handler handler = new Handler();

    private static final String TAG = "AppActivity";

    /**
     * Stays empty until onResult (code 33) or OnSupportHandler fills it in. getOAID skips the SDK
     * call once it is non-empty. It goes out in device info and login payloads, and
     * reportAppletLogin sends "unknown" in its place while it is empty.
     */
    private static String oaid = "";

    /**
     * Assigned in initData. Every static bridge method dereferences it, so script must not call in
     * before a task-root instance has finished onCreate.
     */
    public static AppActivity mActivity;

    /**
     * True from the moment a reward load is requested until onRewardedLoaded or a failure
     * callback. While it is set, loadRewardAd answers with a failure payload straight away.
     */
    private static boolean isLoadingReward;
    /**
     * Set by both reward failure callbacks and cleared by their delayed retry. For those 10
     * seconds every loadRewardAd call is refused with errCode "-1000".
     */
    private static boolean isLoadRewardErr;
    private static boolean isShowReward;
    private static boolean isShowNative;
    /**
     * Records a banner request made before the banner had loaded, so that onBannerAdLoaded shows
     * it once and then clears the flag.
     */
    private static boolean isShowBanner;
    /**
     * Same pending-show role for the regular and video interstitials. Each is cleared only after
     * its load callback actually shows the ad.
     */
    private static boolean isShowInterstitial;
    private static boolean isShowVideoInterstitial;

    // 打开视频激励广告(用于关闭banner或interstitial广告)
    private static boolean openReward;
    // 打开插屏(用于关闭banner或信息流)
    private static boolean openInterstitial;
    // 打开信息流(用于关闭banner)
    private static boolean openNative;
    /**
     * Set when a banner is shown or requested and cleared on close. canShowAd never reads it, so
     * an open banner does not block any other ad type.
     */
    private static boolean openBanner;
    /**
     * Set only when a splash is allowed. Native and banner requests are refused until
     * onSplashAdClosed clears it.
     */
    private static boolean openSplash;
    /**
     * loginVerify appends the SAppId property, the platform id and "login_request" to this prefix
     * to build the verification endpoint.
     */
    private String baseUrl = "https://uni.notice.example/";
    private String lastGameUrl;

    private static final int THUMB_SIZE = 150;
    /**
     * nickname and faceurl are filled in by a successful loginVerify. shareImgToWechat then uses
     * them for the avatar and the name on the composite image.
     */
    private static String nickname;
    private static String faceurl;
    /**
     * The application label read in initData, drawn onto the share image.
     */
    private static String appName;

    // 是否启用 AppLog 统计
    private boolean isUp = false;

    //投放code
    private static String cpsAdCode = "";

    private String mAccId;
    private String loginVerifyUrl;
    //登录使用的用户和token
    private static String userId;
    /**
     * userId and sessionId are first set from the SDK login or account-switch result, then
     * replaced by the verified openid and session in loginVerify, and nulled on logout. userId is
     * passed to every reward and icon ad load.
     */
    private static String sessionId;
    //游戏平台编号
    private String platformId;

    private static String rewardData;
    //分享链接的 rid
    private String sharePlayerId = "";

    private static MainApplication mainInstance;

    private static SharedPreferences loginsp;
    /**
     * Points at the "ad_code" preferences that hold "user_type". loadNativeAd and loadBannerAd
     * read it without a null check, so initData must already have run.
     */
    private static SharedPreferences adsp;

    //是否 可以点
    private boolean isVedioClicked = true;
    /**
     * The fields isVedioClicked, isDownloadPause, isDownloadFinish, isInstalled and isDownloadFail
     * are one-shot gates for the reward download callbacks. Each is closed when its event is
     * forwarded and reopened by startTimer after reportTimes seconds, so script receives at most
     * one report of each kind per interval.
     */
    private boolean isDownloadPause = true;
    private boolean isDownloadFinish = true;
    private boolean isInstalled = true;
    private boolean isDownloadFail = true;
    private static boolean isGetDevice;
    //上报时间间隔 默认45s 通过自定义配置中的 ReportingIntervalLength 来配置
    private int reportTimes = 45;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When another copy of this activity is launched on top of an existing task, it is not
        // task root and returns here. SDK and ad initialisation is therefore skipped, and
        // onDestroy applies the same check so that only the root instance tears the SDKs down.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);

        // initSdk assigns mainInstance and initData then calls it, so these two calls cannot be
        // swapped.
        initConfig();
        initSdk();
        initData();
    }

    private void initConfig(){
        Log.d(TAG, "" + AdConfig.getAdConfigString());
        // 加载本地custom配置
        String str_reporttime = MainApplication.getInstance().getPropertiesByKey("ReportingIntervalLength");
        // The property must be an integer string in seconds. For example "30" makes startTimer
        // reopen its gates after 30000 ms instead of the default 45 s.
        if (!TextUtils.isEmpty(str_reporttime)) {
            reportTimes = Integer.parseInt(str_reporttime);
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 surface with no alpha channel, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        SDKWrapper.getInstance().onResume();
        // Relies on the static mainInstance. A non-root instance that returned early from onCreate
        // still reaches this line.
        mainInstance.onResume();

        if (isUp) {
            AppLog.onResume(AppActivity.this);
        }

        // Once a share id is known, the clipboard is no longer read.
        if (TextUtils.isEmpty(sharePlayerId)) {
            getClipboardData();
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        SDKWrapper.getInstance().onPause();
        mainInstance.onPause();

        if (isUp) {
            AppLog.onPause(AppActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();

        if (!isTaskRoot()) {
            return;
        }
        // Reached only by the task-root instance. SDKWrapper, AdManager and MainApplication are
        // released after super.onDestroy.
        SDKWrapper.getInstance().onDestroy();

        AdManager.getAdManager().onDestroy(mActivity);
        mainInstance.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        mainInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
        mainInstance.onNewIntent(intent);

        // When the activity is brought back with FLAG_ACTIVITY_REORDER_TO_FRONT and this instance
        // is not the task root, the whole task is moved to the front. On KitKat and later this is
        // done without counting as a user action.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!isTaskRoot()) {
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
        mainInstance.onRestart();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        SDKWrapper.getInstance().onStop();
        mainInstance.onStop();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        // Unlike the other lifecycle hooks, onStart informs SDKWrapper before super and
        // MainApplication after it.
        SDKWrapper.getInstance().onStart();
        super.onStart();
        mainInstance.onStart();
    }

    private void initSdk(){
        // Asked for first, so that the identifier can already be known when the SDKs and ads
        // start.
        getOAID();

        SharedPreferences sp = getSharedPreferences("protocol_sp", Context.MODE_PRIVATE);
        // commit writes synchronously, so the protocol flag is on disk before the SDK
        // initialisation below reads any preferences.
        sp.edit().putInt("SP_PROTOCOL_KEY", 1).commit();
        //是否启用 AppLog 统计
        isUp = getSharedPreferences("TouTiaoType", Context.MODE_PRIVATE).getBoolean("isUp", true);
        mainInstance = MainApplication.getInstance();
        // Registers this activity as the ZqgameSdkListener. Every SDK result callback in this
        // class depends on this call.
        mainInstance.initSdk(this, this);
        // adListener is an instance field initialised at construction, so it is already non-null
        // when handed to AdManager here.
        AdManager.getAdManager().initAdSdk(this, adListener);
    }

    private void initData() {
        //获取游戏名
        appName = getString(getApplicationInfo().labelRes);
        Log.d(TAG, "appname:" + appName);
        mainInstance.getPlatformId();

        // From this point the static bridge methods can run. mActivity is assigned after SDK
        // initialisation, so an SDK callback that fires synchronously during initSdk and reaches a
        // static method would still see the previous value.
        mActivity = this;
        Intent intent = getIntent();
        // A share id handed over in the launch intent takes precedence, because onResume only
        // checks the clipboard while sharePlayerId is empty.
        if (intent.hasExtra("playid")) {
            sharePlayerId = intent.getStringExtra("playid");
        }
        // Read once here and reassigned in setAdCode. loadNativeAd and loadBannerAd depend on it.
        adsp = mActivity.getSharedPreferences("ad_code", Context.MODE_PRIVATE);
    }

    /**
     * Builds the argument list for window.SendMsg2Cocos. For example, callbackName "pay" with
     * result "{\"ok\":1}" yields "pay", {"ok":1}, and a null result yields just "pay". result is
     * inserted raw and must be a valid script expression. callbackName is wrapped in quotes
     * without escaping, so it must not contain a double quote.
     */
    public static void callSDKJSCallback(final String callbackName, final String result) {
        final String arg0 = result == null ? String.format("\"%s\"", callbackName) : String.format("\"%s\", %s", callbackName, result);
        callJS("window.SendMsg2Cocos", arg0);
    }

    /**
     * h5投给ts信息
     *  参数为空时传null
     */
    public static void callJS(final String functionName, final String arg0) {
        // Evaluation is posted to the GL thread, where the Cocos2d-x script engine runs. arg0 is
        // pasted in unquoted, so a null arg0 produces "fn();" and any other value must already be
        // valid script.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                final String jsCode = arg0 == null ? String.format("%s();", functionName) : String.format("%s(%s);", functionName, arg0);
                Log.d(TAG, "callJS() jsCode:" + jsCode);
                Cocos2dxJavascriptJavaBridge.evalString(jsCode);
            }
        });
    }

    /**
     * h5投给ts广告信息
     */
    public static void callTsAd(final String ad_traking_code) {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // JSONObject.quote turns the payload into an escaped script string literal. For
                // example {"status":false} arrives as
                // window['AndroidToTs_ad']("{\"status\":false}"), and script has to parse it.
                final String jsCode = "window['AndroidToTs_ad'](" + JSONObject.quote(ad_traking_code) + ")";
                Log.e(TAG, "callTsAd() jsCode:" + jsCode);
                Cocos2dxJavascriptJavaBridge.evalString(jsCode);
            }
        });
    }

    /**
     * h5投给ts广告下载信息
     */
    public static void callTsAdDownload(final String ad_traking_code) {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Same pattern as callTsAd, targeting the download-event handler. Only the reward
                // click and download callbacks use it.
                final String jsCode = "window['AndroidToTs_ad_download'](" + JSONObject.quote(ad_traking_code) + ")";
                Log.e(TAG, "callTsAdDownload() jsCode:" + jsCode);
                Cocos2dxJavascriptJavaBridge.evalString(jsCode);
            }
        });
    }

    /**
     * h5投给ts登录信息
     * @param login_content
     */
    public static void callTsLogin(final String login_content) {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Same quoting as callTsAd. loginVerify and onLoginResult deliver both success and
                // "cancel" payloads through this handler.
                final String jsCode = "window['AndroidToTs_login'](" + JSONObject.quote(login_content) + ")";
                Log.e(TAG, "callTsLogin() jsCode:" + jsCode);
                Cocos2dxJavascriptJavaBridge.evalString(jsCode);
            }
        });
    }

    /**
     * h5投给ts设备信息
     */
    public static void callTsDeviceInfo(final String device_info) {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Same quoting. Used only by getAppInfo.
                final String jsCode = "window['AndroidToTs_version'](" + JSONObject.quote(device_info) + ")";
                Log.e(TAG, "callTsDeviceInfo() jsCode:" + jsCode);
                Cocos2dxJavascriptJavaBridge.evalString(jsCode);
            }
        });
    }

    /**
     * 设置广告自定义参数
     */
    public static void initCustomMap(String jsonStr) {
        AdManager.getAdManager().initCustomMap(jsonStr);
    }

    //启动屏广告
    public static void AppReback_TimeOut(String open_Ads) {
        if (!canShowAd("splash")) {
            Log.e(TAG, "拒绝打开开屏");
            return;
        }
        openSplash = true;
        AdManager.getAdManager().showSplashAd();
    }

    /**
     * 留存事件上报
     *
     */
    public static void trackingPoint(String identify, String extra_1, String extra_2) {
        Log.d(TAG, "event:" + identify + "  roleid:" + extra_1 + "  param:" + extra_2);
        reportAppletLogin(identify, extra_1);
    }

    /**
     * Copies the top-level keys of a JSON object into a HashMap. Nested objects and arrays stay as
     * org.json values, and malformed input returns null after printing the stack trace.
     */
    private static Map<String, Object> getMap(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<String, Object>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * msg is ignored. The ProtocolPrivacy property URL opens in ProtocolWebViewActivity, and the
     * orientation extra is added only when the orientation property equals "portrait".
     */
    public static void concealMsg(String msg) {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String url = mainInstance.getPropertiesByKey("ProtocolPrivacy");
                //打开网页的隐私协议页面
                Intent intent = new Intent(mActivity, ProtocolWebViewActivity.class);
                intent.putExtra("ad_url", url);

                String orientation = MainApplication.getInstance().getPropertiesByKey("orientation");
                if (!TextUtils.isEmpty(orientation) && "portrait".equals(orientation)) {
                    intent.putExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
                }
                mActivity.startActivity(intent);
            }
        });
    }

    //打开各种协议
    public static void openProtocol(final String type) {
        // Runs on the UI thread. Any type other than "user", "privacy" or "identify" does nothing.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("user".equals(type)) {
                    LGSDKDevKit.openUserProtocol();
                } else if ("privacy".equals(type)) {
                    LGSDKDevKit.openPrivacyProtocol();
                } else if ("identify".equals(type)) {
                    LGSDKDevKit.openIdentifyProtocol();
                }
            }
        });
    }

    // 投放对应code设置
    public static void setAdCode(String ad) {
        // Example: "abc_1_x" splits into ["abc","1","x"], so userType is "1". That value is
        // stored, the full code becomes the channel, and a reward load starts. "abc" has one part,
        // so userType stays "" and only cpsAdCode is kept. Null or empty input is ignored
        // entirely.
        Log.d(TAG, "ad:" + ad);
        if (!TextUtils.isEmpty(ad)) {
            cpsAdCode = ad;
            String userType = "";
            String[] parts = ad.split("_");
            if (parts.length >= 2 ) {
                userType = parts[1];
            }
            if ("0".equals(userType) || "1".equals(userType)) {
                //单独存储usertype
                adsp = mActivity.getSharedPreferences("ad_code", Context.MODE_PRIVATE);
                // commit is synchronous, so the next loadNativeAd or loadBannerAd call already
                // sees the new user_type.
                adsp.edit().putString("user_type",userType).commit();
                AdManager.getAdManager().setChannel(ad);
                //设置之后再去加载激励广告
                AdManager.getAdManager().loadRewardAd(userId);
                isLoadingReward = true;
            }
        }
    }

    //TS 获取版本号,oaid etc  , 通过调用callTsDeviceInfo 传递给 ts
    public static void getAppInfo(String device_info) {
        // The argument is ignored. cdid, rdid and smdid are always empty strings, oaid may still
        // be empty if the identifier has not arrived yet, and the device model is nested under
        // device_info. The reply goes to script through callTsDeviceInfo.
        final JSONObject baseJsonObject = new JSONObject();

        final JSONObject jsonObject = new JSONObject();
        try {
            baseJsonObject.put("versionName", getVersionName());
            baseJsonObject.put("oaid", oaid);
            baseJsonObject.put("cdid", "");
            baseJsonObject.put("rdid", "");
            baseJsonObject.put("smdid", "");
            baseJsonObject.put("adCode", AdConfig.AdCode);
            baseJsonObject.put("android_id", getAndroidId());
            jsonObject.put("device_model", DeviceUtils.getModel());
            baseJsonObject.put("device_info", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callTsDeviceInfo(baseJsonObject.toString());
    }

    private static String getAndroidId() {
        return Settings.System.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Returns "" when the package lookup fails.
     */
    private static String getVersionName() {
        PackageManager packageManager = mActivity.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * "true" shows the icon ad and "false" hides it. Any other value, including null, loads it for
     * the current userId.
     */
    public static void loadIconGameAd(String open_game) {
        Log.d(TAG, "loadIconGameAd:" + open_game);
        if ("true".equals(open_game)) {
            AdManager.getAdManager().showIconGameAd();
        } else if ("false".equals(open_game)) {
            AdManager.getAdManager().hideIconGameAd();
        } else {
            AdManager.getAdManager().loadIconGameAd(userId);
        }

    }

    /**
     * Here "true" loads rather than shows, and "false" hides. Every other value does nothing.
     */
    public static void loadIconWithdrawalAd(String open_withdrawal) {
        Log.d(TAG, "loadIconWithdrawalAd:" + open_withdrawal);
        if ("true".equals(open_withdrawal)) {
            AdManager.getAdManager().loadIconWithdrawalAd(userId);
        } else if ("false".equals(open_withdrawal)) {
            AdManager.getAdManager().hideIconWithdrawalAd();
        }
    }

    /**
     * The argument is ignored. The outcome arrives later through onLoginResult and, on success,
     * loginVerify.
     */
    public static void login(String open_login) {
        mainInstance.login();
    }

    /**
     * 加载 信息流广告
     *
     * @param open_native
     */
    public static void loadNativeAd(String open_native) {
        // Boolean.parseBoolean accepts "true" in any letter case and treats null as false. When
        // the native ad has not loaded yet, this call only starts a load without setting
        // isShowNative, so script must ask again to display it.
        if (Boolean.parseBoolean(open_native)) {
            if (AdManager.isLoadNative) {
                if (!canShowAd("native")) {
                    Log.e(TAG, "拒绝打开信息流");
                    return;
                }
                openNative = true;
                AdManager.getAdManager().showNativeAd();
            } else {
                AdManager.getAdManager().loadNativeAd();
            }
        } else {
            AdManager.getAdManager().hideNativeAd();

            //初始化的时候拉取不到，设置adcode后去加载
            if ("0".equals(adsp.getString("user_type", "")) && !AdManager.isLoadNative) {
                AdManager.getAdManager().loadNativeAd();
            }
        }
    }

    /**
     * 加载 激励广告
     *
     * @param ad_msg
     */
    public static void loadRewardAd(String ad_msg) {
        Log.d(TAG, "loadRewardAd:" + ad_msg);
        //获取到广告错误
        if (isLoadRewardErr) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", false);
                jsonObject.put("errCode", "-1000");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppActivity.callTsAd(jsonObject.toString());
            return;
        }

        // 若广告正在加载，返回失败
        if (isLoadingReward) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", false);
                jsonObject.put("errCode", "-1000");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppActivity.callTsAd(jsonObject.toString());
            return;
        }

        
        // When ready, ad_msg is kept in rewardData. canShowAd("reward") is called only to hide
        // splash, banner and native, because it never refuses a reward. openReward then blocks the
        // other ad types until the reward is closed or fails.
        if (AdManager.getAdManager().isRewardReady()) {
            rewardData = ad_msg;
            isShowReward = false;
            canShowAd("reward");
            openReward = true;
            AdManager.getAdManager().showRewardAd(userId);
        } else {
            isShowReward = false;
            isLoadingReward = true;
            AdManager.getAdManager().loadRewardAd(userId);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", false);
                jsonObject.put("errCode", "-1000");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppActivity.callTsAd(jsonObject.toString());
        }
    }

    public static void loadBannerAd(String open_Banner) {
        // The gate is checked before the ad is loaded. A banner is refused while any reward,
        // interstitial, splash or native ad is open. If it is not loaded yet, isShowBanner lets
        // onBannerAdLoaded display it later.
        if (Boolean.parseBoolean(open_Banner)) {
            if (!canShowAd("banner")) {
                Log.e(TAG, "拒绝打开横幅");
                return;
            }
            openBanner = true;
            if (AdManager.isLoadBanner) {
                AdManager.getAdManager().showBannerAd();
            } else {
                isShowBanner = true;
                AdManager.getAdManager().loadBannerAd();
            }
        } else {
            AdManager.getAdManager().hideBannerAd();
            //初始化的时候拉取不到，设置adcode后去加载
            if ("0".equals(adsp.getString("user_type", ""))  && !AdManager.isLoadBanner) {
                AdManager.getAdManager().loadBannerAd();
            }
        }
    }

    public static void loadInterstitialAd(String open_Interstitial) {
        // canShowAd is consulted only when the ad is already ready. Otherwise isShowInterstitial
        // is set and the check is repeated in onInterstitialAdLoaded.
        if (Boolean.parseBoolean(open_Interstitial)) {
            if (AdManager.getAdManager().isInterstitialReady()) {
                if (!canShowAd("interstitial")) {
                    Log.e(TAG, "拒绝打开插屏");
                    return;
                }
                openInterstitial = true;
                AdManager.getAdManager().showInterstitialAd("");
            } else {
                isShowInterstitial = true;
                AdManager.getAdManager().loadInterstitialAd();
            }
        }
    }

    /**
     * Uses the static AdManager.isLoadVideoInterstitial flag instead of a ready query. It shares
     * openInterstitial, and therefore the interstitial slot in canShowAd, with the regular
     * interstitial.
     */
    public static void loadVideoInterstitialAd(String open_Interstitial) {
        if (Boolean.parseBoolean(open_Interstitial)) {
            if (AdManager.isLoadVideoInterstitial) {
                if (!canShowAd("interstitial")) {
                    Log.e(TAG, "拒绝打开插屏");
                    return;
                }
                openInterstitial = true;
                AdManager.getAdManager().showVideoInterstitialAd("");
            } else {
                isShowVideoInterstitial = true;
                AdManager.getAdManager().loadVideoInterstitialAd();
            }
        }
    }

    /**
     * 自动定时加载插屏
     *
     */
    private static void autoShowInterstitialAd() {
        // The first run happens immediately and later runs every 20000 ms on the Timer's own
        // thread, so loadInterstitialAd is called from that thread. Nothing in this method keeps a
        // reference to the timer.
        Log.d(TAG, "自动加载插屏");
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadInterstitialAd("true");
            }
        }, 0, 20000);
    }

    /**
     * After reportTimes * 1000 ms, for example 45000 ms, this reopens the gate named by action and
     * cancels the timer inside that first run, so the 1000 ms period never fires a second time. An
     * unknown action only cancels.
     */
    private void startTimer(final String action) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                switch (action) {
                    case "clicked":
                        isVedioClicked = true;
                        break;
                    case "pause":
                        isDownloadPause = true;
                        break;
                    case "fail":
                        isDownloadFail = true;
                        break;
                    case "finish":
                        isDownloadFinish = true;
                        break;
                    case "installed":
                        isInstalled = true;
                        break;
                }

                timer.cancel();
            }
        }, reportTimes * 1000, 1000);
    }

    /**
     * Priority order is reward, interstitial, splash, native, banner. Each type is refused while
     * any higher-priority type is open, and when allowed it hides the lower-priority ones before
     * it shows. Reward is never refused, and unknown names return true without hiding anything.
     * Example: native while openSplash is true returns false, and banner with only openBanner set
     * returns true.
     */
    private static boolean canShowAd(String adname) {
        Log.e(TAG,"hide ad name:" + adname);
        if ("reward".equals(adname)) {
            AdManager.getAdManager().hideSplashAd();
            AdManager.getAdManager().hideBannerAd();
            AdManager.getAdManager().hideNativeAd();
        } else if ("interstitial".equals(adname)) {
            if (openReward) {
                return false;
            }
            AdManager.getAdManager().hideSplashAd();
            AdManager.getAdManager().hideBannerAd();
            AdManager.getAdManager().hideNativeAd();
        } else if ("splash".equals(adname)) {
            if (openReward) {
                return false;
            }
            if (openInterstitial) {
                return false;
            }
            AdManager.getAdManager().hideBannerAd();
            AdManager.getAdManager().hideNativeAd();
        } else if ("native".equals(adname)) {
            if (openReward) {
                return false;
            }
            if (openInterstitial) {
                return false;
            }
            if (openSplash) {
                return false;
            }

            AdManager.getAdManager().hideBannerAd();
        } else if ("banner".equals(adname)) {
            if (openReward) {
                return false;
            }
            if (openInterstitial) {
                return false;
            }
            if (openSplash) {
                return false;
            }
            if (openNative) {
                return false;
            }
        }
        return true;
    }

    /**
     * 广告的回调处理
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onSplashAdClosed() {
            AppActivity.openSplash = false;
        }

        @Override
        public void onNativeAdLoaded() {
            // isShowNative is never set to true in this class, so this branch only runs if that
            // changes.
            if (isShowNative) {
                AdManager.getAdManager().showNativeAd();
                isShowNative = false;
            }
        }

        @Override
        public void onNativeAdClosed() {
            AppActivity.openNative = false;
        }

        @Override
        public void onBannerAdLoaded() {
            // Shows the banner once if it was requested before loading finished. canShowAd is not
            // consulted again at this point.
            if (isShowBanner) {
                AdManager.getAdManager().showBannerAd();
                isShowBanner = false;
            }
        }

        @Override
        public void onBannerAdClosed() {
            AppActivity.openBanner = false;
        }

        @Override
        public void onInterstitialAdLoaded() {
            // The gate is re-checked when loading completes. If it refuses, isShowInterstitial
            // stays true, so a later load callback can still show the ad.
            if (isShowInterstitial) {
                if (!canShowAd("interstitial")) {
                    Log.e(TAG, "拒绝打开插屏");
                    return;
                }
                openInterstitial = true;
                AdManager.getAdManager().showInterstitialAd("");
                isShowInterstitial = false;
            }
        }

        @Override
        public void onInterstitialAdFailed(String msg) {
            // Both failure and close clear openInterstitial, so splash, native and banner are
            // allowed again.
            AppActivity.openInterstitial = false;
        }

        @Override
        public void onInterstitialAdClosed() {
            AppActivity.openInterstitial = false;
        }

        @Override
        public void onVideoInterstitialAdLoaded() {
            // Mirrors onInterstitialAdLoaded for the video variant, including leaving the pending
            // flag set when the gate refuses.
            if (isShowVideoInterstitial) {
                if (!canShowAd("interstitial")) {
                    Log.e(TAG, "拒绝打开插屏");
                    return;
                }
                openInterstitial = true;
                AdManager.getAdManager().showVideoInterstitialAd("");
                isShowVideoInterstitial = false;
            }
        }

        @Override
        public void onVideoInterstitialAdFailed(String msg) {
            AppActivity.openInterstitial = false;
        }

        @Override
        public void onVideoInterstitialAdClosed() {
            AppActivity.openInterstitial = false;
        }

        @Override
        public void onRewardAdClosed(final String rewardInfo) {
            // Cleared first so that other ads are no longer blocked by the reward.
            AppActivity.openReward = false;
            // 延迟回传奖励结果
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppActivity.callTsAd(rewardInfo);
                }
            }, 500);
            //奖励关闭以后再拉取一次
            AdManager.getAdManager().loadRewardAd(userId);
            isLoadingReward = true;
        }

        @Override
        public void onRewardedLoaded() {
            // Clearing the loading flag is what lets the next loadRewardAd call see a ready ad and
            // show it.
            isLoadingReward = false;
            if (isShowReward) {
                AdManager.getAdManager().showRewardAd("");
                isShowReward = false;
            }
        }

        //加载广告 错误回调
        @Override
        public void onRewardAdFailedToLoad(final String rewardMsgByMap) {
            Log.d(TAG, "onRewardAdFailedToLoad:" + rewardMsgByMap);
            // For the next 10000 ms isLoadRewardErr makes loadRewardAd refuse. After that the
            // posted task clears the error and requests a fresh load. Script also receives the
            // SDK's message as errCode.
            isLoadingReward = false;
            isLoadRewardErr = true;
            AppActivity.openReward = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowReward = false;
                    isLoadRewardErr = false;
                    isLoadingReward = true;
                    AdManager.getAdManager().loadRewardAd(userId);
                }
            }, 10000);

            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", false);
                jsonObject.put("errCode", rewardMsgByMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppActivity.callTsAd(jsonObject.toString());
        }

        //广告播放时错误回调
        @Override
        public void onRewardAdFailedToShow(final String rewardMsgByMap) {
            // Same recovery as a load failure, except that script is told first and the flags are
            // reset afterwards.
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", false);
                jsonObject.put("errCode", rewardMsgByMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppActivity.callTsAd(jsonObject.toString());
            isLoadingReward = false;
            isLoadRewardErr = true;
            AppActivity.openReward = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延迟后重新拉取激励广告
                    isShowReward = false;
                    isLoadRewardErr = false;
                    isLoadingReward = true;
                    AdManager.getAdManager().loadRewardAd(userId);
                }
            }, 10000);
        }

        //奖励广告曝光回调
        @Override
        public void onRewardShow(String rewardMsgByMap) {
            // Each impression is reported as event "ad_display" with an empty role id through
            // trackingPoint and reportAppletLogin.
            trackingPoint("ad_display", "", "");
        }

        //广告点击回调
        @Override
        public void onRewardClicked(final String result) {
            Log.d(TAG, "onRewardClicked:" + result);
            // Example: two clicks within reportTimes seconds forward only the first click to
            // script. The second is dropped until startTimer reopens the gate.
            if (isVedioClicked) {
                isVedioClicked = false;
                callTsAdDownload(result);
                startTimer("clicked");
            }
        }

        //下载暂停回调
        @Override
        public void onRewardDownloadPause(final String result) {
            Log.d(TAG, "onRewardDownloadPause:" + result);
            // Same one-report-per-interval gate as onRewardClicked, using the pause flag.
            if (isDownloadPause) {
                isDownloadPause = false;
                callTsAdDownload(result);
                startTimer("pause");
            }
        }

        //下载失败回调
        @Override
        public void onRewardDownloadFail(final String result) {
            Log.d(TAG, "onRewardDownloadFail:" + result);
            // Same gate pattern for download failures.
            if (isDownloadFail) {
                isDownloadFail = false;
                callTsAdDownload(result);
                startTimer("fail");
            }
        }

        //下载完成回调
        @Override
        public void onRewardDownloadFinish(final String result) {
            Log.d(TAG, "onRewardDownloadFinish:" + result);
            // Same gate pattern for finished downloads.
            if (isDownloadFinish) {
                isDownloadFinish = false;
                callTsAdDownload(result);
                startTimer("finish");
            }
        }

        //安装完成回调
        @Override
        public void onRewardInstalled(final String result) {
            Log.d(TAG, "onRewardInstalled:" + result);
            // Same gate pattern for installs.
            if (isInstalled) {
                isInstalled = false;
                callTsAdDownload(result);
                startTimer("installed");
            }
        }
    };

    /**
     * 登录验证
     *
     */
    private void loginVerify() {
        // Runs on BackgroundExecutor because it performs a blocking HTTP post. The TreeMap keeps
        // its keys sorted, so account, ext and session enter the signature in that fixed order.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TreeMap<String, String> treeMap = new TreeMap<String, String>();
                    treeMap.put("account", userId);
                    treeMap.put("session", sessionId);
                    treeMap.put("ext", MainApplication.getInstance().getPlatformId());

                    // The signature covers the raw session value. Only afterwards is the session
                    // replaced by its URL-encoded form for the post, so swapping these two lines
                    // would sign the encoded value instead.
                    String sign = getSign(treeMap);
                    treeMap.put("sign", sign);
                    treeMap.put("session", getUrlEncodeUTF8(sessionId));

                    loginVerifyUrl = baseUrl + MainApplication.getInstance().getPropertiesByKey("SAppId") + "/" + MainApplication.getInstance().getPlatformId() + "/login_request";
                    TalkingLog.debug(TAG, "loginVerifyUrl:" + loginVerifyUrl);
                    TalkingLog.debug(TAG, "param:" + getQuery(treeMap));

                    String resultBody = HttpClient.postForm(loginVerifyUrl, treeMap);
                    TalkingLog.debug(TAG, "resultBody:" + resultBody);
                    JSONObject object = new JSONObject(resultBody);

                    // A missing status counts as 403, so any reply without status 200 takes the
                    // failure branch.
                    int status = object.optInt("status", 403);
                    if (status == 200) {
                        TalkingLog.debug(TAG, "v succ");
                        JSONObject jsonObject = object.getJSONObject("data");
                        mAccId = jsonObject.optString("unionid");

                        // The verified openid and session replace the SDK's UserId and SessionId.
                        // All later ad loads and reports use the openid.
                        userId = jsonObject.optString("openid");
                        sessionId = jsonObject.optString("session");
                        faceurl = jsonObject.optString("faceurl");
                        nickname = jsonObject.optString("nickname");
                        AdManager.getAdManager().loadRewardAd(userId);
                        isLoadingReward = true;
                        //user_type为空时不标记为正在加载
                        SharedPreferences adsp = mActivity.getSharedPreferences("ad_code", Context.MODE_PRIVATE);
                        boolean isFirst = TextUtils.isEmpty(adsp.getString("user_type", ""));
                        if (isFirst) {
                            isLoadingReward = false;
                        }
                        JSONObject baseJsonObject = new JSONObject();
                        baseJsonObject.put("uid", userId);
                        baseJsonObject.put("unionid", mAccId);
                        baseJsonObject.put("icon", faceurl);
                        baseJsonObject.put("nickName", nickname);
                        baseJsonObject.put("versionName", getVersionName());
                        baseJsonObject.put("oaid", oaid);
                        baseJsonObject.put("sharePlayerId", sharePlayerId);
                        baseJsonObject.put("msg", "success");
                        callTsLogin(baseJsonObject.toString());

                    } else {
                        final String msg = object.getJSONObject("data").optString("msg", "");
                        TalkingLog.debug(TAG, "v fail:" + msg);
                        // The toast has to be shown from the UI thread because this code is on the
                        // background executor.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("" + msg);
                            }
                        });

                        JSONObject baseJsonObject = new JSONObject();
                        baseJsonObject.put("uid", "");
                        baseJsonObject.put("icon", "");
                        baseJsonObject.put("nickName", "");
                        baseJsonObject.put("versionName", getVersionName());
                        baseJsonObject.put("oaid", oaid);
                        baseJsonObject.put("msg", "cancel");
                        callTsLogin(baseJsonObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TalkingLog.debug(TAG, "login error");
                    // Built by hand. JSONObject.quote keeps the version and oaid values valid
                    // string literals inside the payload.
                    callTsLogin("{\"uid\":\"\",\"icon\":\"\",\"nickName\":\"\",\"versionName\":" + JSONObject.quote(getVersionName()) + ",\"oaid\":" + JSONObject.quote(oaid) + ",\"msg\":\"cancel\"}");
                }
            }
        });
    }

    /**
     * Joins entries in map order as key=value pairs separated by "&", without encoding. Here it
     * only feeds the debug log.
     */
    private String getQuery(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        boolean flag = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (flag) {
                flag = false;
            } else {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Example: {account:"u1", ext:"7", session:"s"} becomes "account=u1&ext=7&session=s". The
     * SAppKey property is appended directly with no separator, and the Md5Utils.md5 digest of that
     * string is the sign. Entries with empty values are skipped, and the substring call drops the
     * trailing "&".
     */
    public String getSign(TreeMap<String, String> treeMap) {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> treeMapSet = treeMap.entrySet();
        for (Map.Entry<String, String> entry : treeMapSet) {
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            sb.append(entry.getKey() + "=" + entry.getValue()).append("&");
        }
        String param = sb.toString();
        param = param.substring(0, param.length() - 1);
        String paramAppKey = param + MainApplication.getInstance().getPropertiesByKey("SAppKey");

        String sign = Md5Utils.md5(paramAppKey);
        TalkingLog.debug(TAG, sign);
        return sign;
    }

    /**
     * Applies form encoding, so a space becomes "+" and "/" becomes "%2F". The input comes back
     * unchanged only if the charset is rejected.
     */
    public static String getUrlEncodeUTF8(String url) {
        try {
            url = URLEncoder.encode(url, "utf-8");
            TalkingLog.debug("HttpClientUtil", "" + url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Uses "unknown" for an empty game id, account, role, device model or identifier, and prefers
     * cpsAdCode over AdConfig.AdCode. act_time is epoch milliseconds as a string and act_local_ip
     * is always "unknown". The JSON is built on the caller's thread and sent from the background
     * executor.
     */
    private static void reportAppletLogin(String event, String roleid) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("act_game_id", TextUtils.isEmpty(MainApplication.getInstance().getServerAppId()) ? "unknown" : MainApplication.getInstance().getServerAppId());
            jsonObject.put("act_platform_id", MainApplication.getInstance().getPropertiesByKey("PlatformId"));
            jsonObject.put("act_account_id", TextUtils.isEmpty(userId) ? "unknown" : userId);
            jsonObject.put("act_role_id", TextUtils.isEmpty(roleid) ? "unknown" : roleid);
            jsonObject.put("act_adcode", TextUtils.isEmpty(cpsAdCode) ? AdConfig.AdCode : cpsAdCode);
            jsonObject.put("act_unique_id", TextUtils.isEmpty(oaid) ? "unknown" : oaid);
            jsonObject.put("act_event", event);
            jsonObject.put("act_model", TextUtils.isEmpty(DeviceUtils.getModel()) ? "unknown" : DeviceUtils.getModel());
            jsonObject.put("act_mobile_os", TextUtils.isEmpty("android " + DeviceUtils.getReleaseVersion()) ? "unknown" : ("android " + DeviceUtils.getReleaseVersion()));
            jsonObject.put("act_local_ip", "unknown");
            jsonObject.put("act_time", new Date().getTime() + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String content = jsonObject.toString();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InternalAnalytics.getInstance().sendAppletLogin(content);
            }
        });
    }


    //SDK 结果回调，code 33 时携带 oaid
    @Override
    public void onResult(String result) {
        Log.i(TAG, "onResult:" + result);

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                int code = obj.optInt("code");
                // Only code 33 carries an identifier, inside the "msg" object. Every other code is
                // only logged.
                if (code == 33) {
                    JSONObject data = obj.optJSONObject("msg");
                    oaid = data.optString("oaid");
                    //获取OAID 成功
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLogoutResult(final String jsonString) {
        TalkingLog.info(TAG, "onLogoutResult:" + jsonString);
        // All three values are cleared on the UI thread. Later ad loads then pass a null userId
        // until the next login.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userId = null;
                sessionId = null;
                lastGameUrl = null;
            }
        });
    }

    @Override
    public void onChangeAccountResult(final String jsonString) {
        TalkingLog.info(TAG, "onChangeAccountResult:" + jsonString);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // "Ext" is itself a JSON string that must be parsed a second time, e.g.
                    // {"UserId":"u","SessionId":"s","Ext":"{\"status\":\"12\"}"}. Status 12 adopts
                    // the new credentials, but unlike onLoginResult it does not call loginVerify.
                    JSONObject jsonObj = new JSONObject(jsonString);
                    String msgJson = jsonObj.optString("Ext");
                    JSONObject msgJsonObj = new JSONObject(msgJson);
                    String code = msgJsonObj.getString("status");

                    if (12 == Integer.parseInt(code)) {
                        userId = jsonObj.optString("UserId");
                        sessionId = jsonObj.optString("SessionId");
                        platformId = mainInstance.getPlatformId();
                        mainInstance.getIsAntiAddiction();
                    } else {
                        TalkingLog.debug(TAG, "吊不起:");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPayResult(String result) {
        TalkingLog.info(TAG, "onPayResult:" + result);
    }

    @Override
    public void onExitAppResult() {
        //退出APP后清理资源等工作
        mainInstance.destroyToolBar();
        // The toolbar is destroyed before finish so that it is gone before the activity closes.
        this.finish();
    }

    @Override
    public void onLoginResult(final String jsonString) {
        TalkingLog.info(TAG, "onLoginResult:" + jsonString);
        try {
            // Same double-parsed "Ext" format as an account switch. Status 4 stores the SDK
            // credentials and starts loginVerify. Any other status sends script a "cancel" payload
            // with empty uid, icon and nickName.
            JSONObject jsonObj = new JSONObject(jsonString);
            String msgJson = jsonObj.optString("Ext");
            JSONObject msgJsonObj = new JSONObject(msgJson);
            String code = msgJsonObj.getString("status");

            if (4 == Integer.parseInt(code)) {
                userId = jsonObj.optString("UserId");
                sessionId = jsonObj.optString("SessionId");
                platformId = mainInstance.getPlatformId();
                mainInstance.getIsAntiAddiction();
                loginVerify();
            } else {
                TalkingLog.debug(TAG, "登录失败:");
                JSONObject baseJsonObject = new JSONObject();
                baseJsonObject.put("uid", "");
                baseJsonObject.put("icon", "");
                baseJsonObject.put("nickName", "");
                baseJsonObject.put("versionName", getVersionName());
                baseJsonObject.put("oaid", oaid);
                baseJsonObject.put("msg", "cancel");
                callTsLogin(baseJsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onInitComplete(final String jsonString) {
        // Only logs the code and message. Nothing else in this class waits on initialisation
        // finishing.
        TalkingLog.info(TAG, "onInitComplete:" + jsonString);
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            int code = jsonObj.optInt("code");
            TalkingLog.debug(TAG, "onInitComplete:" + code);
            String msg = jsonObj.optString("msg");
            if (1 == code) {
                TalkingLog.debug(TAG, "onInitComplete1:" + code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getOAID() {
        // Once an identifier has arrived, later calls return here without touching the identifier
        // SDK.
        if (!TextUtils.isEmpty(oaid)) {
            Log.d(TAG, "oaid:" + oaid);
            return;
        }
        // Everything goes through reflection, so the app still runs when the identifier SDK
        // classes are absent. Any failure, including a missing class, is logged and swallowed, and
        // oaid stays empty. The returned code is compared with ErrorCode constants only to choose
        // a log message.
        try {
            Class<?> IIdentifierListener = null;
            if (isExistClass("com.bun.supplier.IIdentifierListener")) {
                IIdentifierListener = Class.forName("com.bun.supplier.IIdentifierListener");
            }
            // A dynamic proxy implements the SDK's listener interface, and every call on it is
            // routed to OnSupportHandler.
            Object obj = Proxy.newProxyInstance(
                    IIdentifierListener.getClassLoader(),
                    new Class[]{IIdentifierListener},
                    new OnSupportHandler());

            Class<?> miitHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            long beginTime = System.currentTimeMillis();
            Method getDeviceIds = miitHelperClass.getMethod("InitSdk", Context.class, boolean.class, IIdentifierListener);
            int result = (int) getDeviceIds.invoke(null, this, true, obj);
            long elapsedTime = System.currentTimeMillis() - beginTime;

            Class<?> errCode = Class.forName("com.bun.miitmdid.core.ErrorCode");
            if (result == (int) errCode.getField("INIT_ERROR_DEVICE_NOSUPPORT").get(null)) {
                Log.e(TAG, "不支持的设备");
            } else if (result == (int) errCode.getField("INIT_ERROR_LOAD_CONFIGFILE").get(null)) {
                Log.e(TAG, "加载配置文件失败");
            } else if (result == (int) errCode.getField("INIT_ERROR_MANUFACTURER_NOSUPPORT").get(null)) {
                Log.e(TAG, "不支持的设备厂商");
            } else if (result == (int) errCode.getField("INIT_ERROR_RESULT_DELAY").get(null)) {
                Log.e(TAG, "数据异步返回");
            } else if (result == (int) errCode.getField("INIT_HELPER_CALL_ERROR").get(null)) {
                Log.e(TAG, "反射调用失败");
            }

            Log.d(TAG, "consume time:" + elapsedTime + "ms");
            Log.d(TAG, "return value: " + result);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * 监听回调，从第二个参数中取出 oaid
     */
    public class OnSupportHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                Object supplierInstance = args[1];
                Class<?> supplier = supplierInstance.getClass();
                Method getOAID = supplier.getMethod("getOAID");
                oaid = (String) getOAID.invoke(args[1]);
                Log.d(TAG, "OnSupport: oaid:" + oaid);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return null;
        }
    }

    /**
     * Loading the class by name is the existence test. ClassNotFoundException means the class is
     * absent and is logged at debug level.
     */
    private boolean isExistClass(String classname) {
        try {
            Class.forName(classname);
            return true;
        } catch (ClassNotFoundException e) {
            TalkingLog.debug(TAG, classname + " is not exist");
        }
        return false;
    }

    /**
     * 获取粘贴板 id 设置至 sharePlayerId
     * 打开app后判断粘贴板中是否存在 playid 字段,有值就为分享的rid
     *
     */
    private void getClipboardData() {
        // Posting to the decor view defers the clipboard read to a later pass of the UI thread,
        // after onResume has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String clipboardText = ClipBoardUtil.paste(AppActivity.this);
                Log.i(TAG, "ClipBoard:" + clipboardText);
                if (clipboardText.contains("?")) {
                    String str_playid = getValueByNameForUrl(clipboardText, "playid");
                    Log.i(TAG, "playid:" + str_playid);
                    if (!TextUtils.isEmpty(str_playid)) {
                        sharePlayerId = str_playid;
                    }
                }

            }
        });
    }

    /**
     * Takes everything after the first "?", splits it on "&" and returns the first pair that
     * contains the name, with "name=" removed. If no pair matches, it returns "".
     */
    private String getValueByNameForUrl(String url, String name) {
        String params = url.substring(url.indexOf("?") + 1);

        String[] kv = params.split("&");

        String value = "";
        for (String str : kv) {
            if (str.contains(name)) {
                value = str.replace(name + "=", "");
                break;
            }
        }
        return value;
    }

    /**
     * 分享图片处理：合成分享图，保存二维码或复制h5链接
     *
     */
    public static void shareImgToWechat(String shareInfo) {
        // Downloads the background, QR code and avatar images and composes them with the nickname
        // and app name. Type 2 then saves the QR code and type 3 copies h5Url. Any other type,
        // including the 0 left by malformed JSON, only composes the image.
        TalkingLog.info(TAG, "shareInfo:" + shareInfo);
        Bitmap bgBitmap = null, qrcodeBitmap = null, imageBitmap = null;

        int shareType = 0;
        String pageUrl = null;
        String bgUrl = null;
        String h5Url = null;
        try {
            JSONObject jsonObject = new JSONObject(shareInfo);
            shareType = jsonObject.optInt("shareType"); // 2:保存二维码；3:复制h5链接
            pageUrl = jsonObject.optString("pageUrl"); // 二维码url

            bgUrl = jsonObject.optString("bgUrl");

            String playerId = jsonObject.optString("playerId");
            h5Url = jsonObject.optString("h5Url"); // h5链接
        } catch (JSONException e) {
            e.printStackTrace();
        }

        bgBitmap = WeChatShareUtil.returnBitMap(bgUrl);
        qrcodeBitmap = WeChatShareUtil.returnBitMap(pageUrl);
        imageBitmap = WeChatShareUtil.returnBitMap(faceurl);

        WeChatShareUtil.combineBitmap(getContext(), bgBitmap, qrcodeBitmap, imageBitmap, nickname, appName);

        // Saving needs the QR bitmap to have downloaded. If it did not, type 2 stops after the
        // composite step.
        if (shareType == 2 && qrcodeBitmap != null) {
            saveToLocal(qrcodeBitmap, "xmsws_share_qrcode");
        } else if (shareType == 3) {
            showToast("复制成功");
            WeChatShareUtil.copyText(mActivity, "xmsws", h5Url);
        }
    }

    /**
     * Posts to the UI thread, so this can be called from the GL thread or the background executor.
     */
    private static void showToast(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on the background executor. A file with the same name is deleted and rewritten, and the
     * media-scanner broadcast makes it show up in the gallery. File errors are only logged, and
     * the success toast appears only when compress returns true.
     */
    private static void saveToLocal(final Bitmap mbitmap, final String fileName) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File file = new File("/sdcard/DCIM/Camera/" + fileName + ".jpg");
                if (file.exists()) {
                    file.delete();
                }
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    if (mbitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                        fos.flush();
                        fos.close();

                        // 通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        mActivity.sendBroadcast(intent);
                        Log.i(TAG, "保存成功");
                        showToast("保存成功");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /*=================================友盟统计=========================================*/
    /*
     * 友盟事件埋点
     * eventId,label
     * */
    public static void setUmengEvent(String eventId,String label){
    }

}

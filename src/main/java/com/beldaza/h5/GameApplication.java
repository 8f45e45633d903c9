/*
 * Starts the app process: it reads configuration properties from MainApplication into the
 * TalkingLog level and the static AdConfig fields, initialises ZQH5BugUtils, and registers the
 * real-name, anti-addiction and A/B callbacks before calling LGSDKCore.init. Everything runs after
 * super.onCreate(), so the SdkMainApplication setup comes first. It also registers activity
 * lifecycle callbacks that log each transition. A static start time, initTimeMillis, is shared by
 * onCreate, every activity resume and onTrimMemory, so the app can log how long it ran before the
 * system asked it to trim memory.
 */
package com.beldaza.h5;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.beldaza.MainApplication;
import com.beldaza.SdkMainApplication;
import com.beldaza.utils.TalkingLog;

public class GameApplication extends SdkMainApplication {
    private static final String TAG = GameApplication.class.getSimpleName();
    /**
     * Start of the running-time measurement in epoch milliseconds, where 0 means no measurement is
     * running. onCreate sets it, and onTrimMemory logs the elapsed time and resets it to 0. The
     * next activity resume starts it again. For example, a start at 1000 and a trim at 6000 logs
     * useTimes:5000 once.
     */
    public static long initTimeMillis = 0;

    @Override
    public void onCreate() {
        Log.d(TAG,"onCreate");
        super.onCreate();
        // The LOG_DEBUG_LEVEL property must hold a decimal integer. If it is missing or not
        // numeric, parseInt throws NumberFormatException and onCreate stops here, before the ad
        // config and the SDK are set up.
        TalkingLog.LEVEL = Integer.parseInt(MainApplication.getInstance().getPropertiesByKey("LOG_DEBUG_LEVEL"));

        initTimeMillis = System.currentTimeMillis();

        ZQH5BugUtils.getInstance().init(getApplicationContext());

        MainApplication.getInstance().getPropertiesByKey("AdCode");

        // AdConfig is filled before the SDK init and before any activity starts, so readers such
        // as GameSplashActivity.loadSplashAd find the unit ids already set.
        loadAdConfig();
        initSdk();

        registerLifecycleCallbacks();
    }

    /**
     * 开发者SDK的初始化
     */
    private void initSdk() {
        // 设置账号系统的全局问题防沉迷回调
        LGSDKDevKit.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {
            // Logs the result and then ends the whole process with System.exit(0), with no further
            // cleanup or user prompt.
            @Override
            public void onTriggerAntiAddiction(LGAntiAddictionGlobalResult result) {
                String data = "onTriggerAntiAddiction()：" + "exit: " + result.autoPopup + " | errno : " + result.getErrNo() + " | errorMsg: " + result.getErrMsg();
                Log.d(TAG, data);
                System.exit(0);
            }
        });
        // 设置账号系统的实名认证全局回调状态
        LGSDKDevKit.getRealNameManager().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult) {
                Log.d(TAG, "realNameAuth onSuccess isRealNameValid : " + isRealNameValid + "--isAdult = " + isAdult);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.d(TAG, "realNameAuth onFail errorCode : " + errorCode + "--errorMsg = " + errorMsg);
            }
        });


        // 监听AB 实验改变的模块
        LGSDKCore.registerAbConfigGetListener(new AppLogAbConfigGetListener() {
            @Override
            public void onRemoteAbConfigGet(boolean isChanged, String abTestConfig) {
                // Only logs the config. This listener and both real-name callbacks are registered
                // before the LGSDKCore.init call below.
                Log.e(TAG, "ab config get. changed = " + isChanged + " abConfig = " + abTestConfig);
            }
        });

        // 开发者基础组件库 初始化部分
        LGSDKCore.init(getApplicationContext(), new LGSdkInitCallback() {
            // The init result is only logged. A failure neither retries nor blocks startup, so the
            // app continues the same way in both cases.
            @Override
            public void onInitSuccess(String did, String iid, String ssid, String uuid) {
                Log.e(TAG, "sdk init success did:" + did + ",iid:" + iid + ",ssid:" + ssid + ",uuid:" + uuid);
            }

            @Override
            public void onInitFailed(int errCode, String errMsg) {
                Log.e(TAG, "sdk init failed, code = " + errCode + " message = " + errMsg);
            }
        });

    }

    /**
     * Copies six properties into the static AdConfig fields, one key per field, exactly as
     * getPropertiesByKey returns them. A missing property is stored as whatever that call returns.
     */
    private void loadAdConfig() {
        AdConfig.AdCode = MainApplication.getInstance().getPropertiesByKey("AdCode");
        AdConfig.OhayooBannerAdUnitId = MainApplication.getInstance().getPropertiesByKey("OhayooBannerAdUnitId");
        AdConfig.OhayooInterstitialAdUnitId = MainApplication.getInstance().getPropertiesByKey("OhayooInterstitialAdUnitId");
        AdConfig.OhayooNativeAdUnitId = MainApplication.getInstance().getPropertiesByKey("OhayooNativeAdUnitId");
        AdConfig.OhayooRewrdVideoAdUnitId = MainApplication.getInstance().getPropertiesByKey("OhayooRewrdVideoAdUnitId");
        AdConfig.OhayooSplashAdUnitId = MainApplication.getInstance().getPropertiesByKey("OhayooSplashAdUnitId");
        // Appending an empty string turns a null result into the text "null", so the log call
        // always receives a non-null message.
        Log.d(TAG,AdConfig.getAdConfigString()+"");
    }

    @Override
    public void onTerminate() {
        Log.d(TAG,"onTerminate");
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d(TAG,"onTrimMemory");
        // Logs the elapsed time only once per measurement. Setting the start back to 0 makes later
        // trim calls skip logging until an activity resume starts a new measurement.
        if (initTimeMillis != 0) {
            long useTimes = System.currentTimeMillis() - initTimeMillis;
            TalkingLog.info(TAG, "useTimes:" + useTimes);
            initTimeMillis = 0;
        }
        super.onTrimMemory(level);
    }

    /**
     * 监听 Activity 生命周期
     */
    private void registerLifecycleCallbacks() {
        // Each callback only builds and logs a line with the activity's local class name and its
        // finishing and destroyed flags. The one exception is onActivityResumed, which also starts
        // the timer again.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                String logMS = activity.getLocalClassName() + " was Created"
                        + "activity==null   " + (activity == null)
                        + "     activity.isFinishing()  " + activity.isFinishing()
                        + "    activity.isDestroyed()  " + activity.isDestroyed();
                Log.e("Lifecycle", logMS);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                String logMS = activity.getLocalClassName() + " was Started"
                        + "activity==null   " + (activity == null)
                        + "     activity.isFinishing()   " + activity.isFinishing()
                        + "   activity.isDestroyed()  " + activity.isDestroyed();
                Log.e("Lifecycle", logMS);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                String logMS = activity.getLocalClassName() + " was o"
                        + "Resumed"
                        + "activity==null   " + (activity == null)
                        + "activity.isFinishing()   " + activity.isFinishing()
                        + "activity.isDestroyed() " + activity.isDestroyed();

                Log.e("Lifecycle", logMS);
                // Starts a new running-time measurement only when none is active, that is, after
                // onTrimMemory has logged and cleared the previous one. Later resumes leave an
                // active start untouched.
                if (initTimeMillis == 0) {
                    initTimeMillis = System.currentTimeMillis();
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {
                String logMS = activity.getLocalClassName() + " was Pauseed"
                        + "activity==null   " + (activity == null)
                        + "activity.isFinishing()   " + activity.isFinishing()
                        + "activity.isDestroyed()  " + activity.isDestroyed();
                Log.e("Lifecycle", logMS);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                String logMS = activity.getLocalClassName() +
                        " was Stoped"
                        + "activity==null    " + (activity == null)
                        + "activity.isFinishing()   " + activity.isFinishing()
                        + "activity.isDestroyed() " + activity.isDestroyed();
                Log.e("Lifecycle", logMS);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
                String logMS = activity.getLocalClassName()
                        + " was SaveInstanceState"
                        + "activity==null " + (activity == null)
                        + "activity.isFinishing()   " + activity.isFinishing()
                        + "activity.isDestroyed()  " + activity.isDestroyed();
                Log.e("Lifecycle", logMS);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String logMS = activity.getLocalClassName() + " was Destroyed" +
                        "activity==null" + (activity == null)
                        + "  activity.isFinishing()  " + activity.isFinishing()
                        + "  activity.isDestroyed()" + activity.isDestroyed();
                Log.e("Lifecycle", logMS);
            }
        });
    }

    /**
     * 注册熄屏广播接收器
     */
    private void registerScreenOffReceiver() {
        IntentFilter offFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, offFilter);
    }
}

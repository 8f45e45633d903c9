/*
 * Launch activity that guards the way into the game activity, org.cocos2dx.javascript.AppActivity,
 * which it loads by class name. On API 23 and later, with a matching targetSdk, and when
 * permissions are missing, the user first passes a non-dismissable consent dialog (unless consent
 * was already stored), then runtime permissions. Below API 23 only the consent dialog applies.
 * After that comes an optional splash ad. The ad runs in two steps: showSplashAd first loads, and
 * the load callback calls it again to show. A load error, a timeout, the ad being dismissed, or a
 * resume after a stop each lead to startGameActivity, which forwards a playid taken from the
 * launch URI and finishes this activity.
 */
package com.beldaza.h5;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.beldaza.MainApplication;
import com.beldaza.permissions.PermissionCallback;
import com.beldaza.permissions.PermissionHelper;
import com.zqh5.gfcsy.libzqsdk.R;

import java.util.List;

public class GameSplashActivity extends Activity {

    private static final String TAG = GameSplashActivity.class.getSimpleName();

    private static final int SPLASH_TIMEOUT = 4 * 1000;

    private LGMediationAdSplashAd splashAd; // 声明 SDK 开屏广告类
    private boolean dialogShown = false;

    /**
     * Set to true by every load outcome: error, timeout or success. showSplashAd uses it to choose
     * between loading and showing, and onStop copies it into stopped.
     */
    private boolean adRequestDone;
    /**
     * True only if the activity was stopped after the ad request was answered. The next onResume
     * then goes straight to the game.
     */
    private boolean stopped;

    private FrameLayout frameLayout;
    private ImageView imageView;
    private SharedPreferences prefs;

    private boolean pendingFlag = false;
    private boolean showSplashAdEnabled = false;

    private String playId = null;

    private boolean resumeCheckEnabled = false;
    private boolean resumeCheckReady = false;
    ViewGroup splashContainer;
    private boolean paused = false;

    /**
     * onCreate checks both permissions together, so a single missing one is enough to send the
     * user through the consent and request path.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private String userType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is looked up by name at runtime. getIdentifier returns 0 when the package has
        // no layout with that name.
        int splashLayoutId = getResources().getIdentifier("zq_game_splash", "layout", getPackageName());
        setContentView(splashLayoutId);

        prefs = getSharedPreferences("protocol_h5_sp", MODE_PRIVATE);
        // parseBoolean returns true only for "true", ignoring case. A missing property or any
        // other value gives false, which sends every path straight to the game without an ad.
        showSplashAdEnabled = Boolean.parseBoolean(MainApplication.getInstance().getPropertiesByKey("isOpenStartSplashAd"));

        // 做一些用户自己的初始化工作
        placeholder();

        splashContainer = (ViewGroup) findViewById(R.id.splash_container);

        SharedPreferences user_type_pre = getSharedPreferences("ad_code", MODE_PRIVATE);
        userType = user_type_pre.getString("user_type", "");

        // Writes 1 under SP_PROTOCOL_KEY in "protocol_sp" synchronously on every launch. This is a
        // different preferences file from "protocol_h5_sp", which is read below.
        getSharedPreferences("protocol_sp", MODE_PRIVATE).edit().putInt("SP_PROTOCOL_KEY", 1).commit();

        Intent intent = getIntent();
        Uri uri = intent.getData();

        // Takes the playid query parameter from the launch URI. For example, a URI ending in
        // ?playid=42 gives "42". When the parameter is absent the result is null and no extra is
        // forwarded.
        if (uri != null) {
            playId = uri.getQueryParameter("playid");
            Log.d(TAG, "playid:" + playId);
        }

        // Runtime permission checks apply only when both the device and the app's targetSdkVersion
        // are at least API 23. Otherwise permissions count as granted at install and only the
        // consent dialog remains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            boolean granted = PermissionHelper.isGranted(this, PERMISSIONS);
            // When both permissions are already held, neither the consent dialog nor the
            // permission request is shown.
            if (granted) {
                Log.v(TAG, "isGranted true");
                if (showSplashAdEnabled) {
                    showSplashAd();
                } else {
                    startGameActivity();
                }

            } else {
                Log.v(TAG, "isGranted false");
                // Consent counts as given only when SP_H5_PROTOCOL_KEY in "protocol_h5_sp" equals
                // 1. The default of 0, or any other value, shows the dialog.
                int isAgree = prefs.getInt("SP_H5_PROTOCOL_KEY", 0);
                ProtocolDialog dialog = new ProtocolDialog(this);
                dialog.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
                    @Override
                    public void agree() {
                        requestAppPermissions();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });

                // With both settings off, neither an outside touch nor Back can close the dialog.
                // The user must pick agree, which continues, or cancel, which finishes this
                // activity.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                Log.v(TAG, "isAgree " + isAgree);
                if (isAgree != 1) {
                    dialog.show();
                } else {
                    requestAppPermissions();
                }
            }

        } else {
            // Below API 23 no permission request is made, so agreeing goes straight to the ad or
            // the game.
            Log.v(TAG, "VERSION " + Build.VERSION.SDK_INT);
            int isAgree = prefs.getInt("SP_H5_PROTOCOL_KEY", 0);
            ProtocolDialog dialog = new ProtocolDialog(this);
            dialog.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
                @Override
                public void agree() {
                    if (showSplashAdEnabled) {
                        showSplashAd();
                    } else {
                        startGameActivity();
                    }
                }

                @Override
                public void cancel() {
                    finish();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Log.v(TAG, "isAgree " + isAgree);
            if (isAgree != 1) {
                dialog.show();
            } else {
                if (showSplashAdEnabled) {
                    showSplashAd();
                } else {
                    startGameActivity();
                }
            }
        }
    }


    private String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    private void loadSplashAd() {
        LGMediationAdSplashAdDTO splashAdDTO = new LGMediationAdSplashAdDTO();
        splashAdDTO.context = this;
        splashAdDTO.codeID = AdConfig.OhayooSplashAdUnitId;
        splashAdDTO.supDeepLink = true;
        // The 1080x1920 expected image size is fixed and does not come from the screen metrics.
        splashAdDTO.expectedImageSize = new LGMediationAdBaseConfigAdDTO.ExpectedImageSize(1080, 1920);
        
        // Error and timeout each mark the request done and open the game. Success stores the ad,
        // attaches the interaction callback and calls showSplashAd again, which now finds
        // adRequestDone set and shows the stored ad.
        LGAdManager.getMediationAdService().loadSplashAd(this, splashAdDTO, new LGMediationAdService.MediationSplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "开屏广告请求失败，code: " + code + " message：" + message);
                adRequestDone = true;
                startGameActivity();
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "开屏广告请求超时");
                adRequestDone = true;
                startGameActivity();
            }

            //广告请求成功回调
            @Override
            public void onSplashAdLoad(LGMediationAdSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                adRequestDone = true;
                splashAd = ad;
                if (splashAd == null) return;

                splashAd.setInteractionCallback(new LGMediationAdSplashAd.InteractionCallback() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                    }

                    // Of the interaction callbacks, only dismissal moves on to the game. Show,
                    // click and skip just log.
                    @Override
                    public void onAdDismiss() {
                        Log.d(TAG, "onAdTimeOver");
                        startGameActivity();
                    }
                });

                //显示全屏开屏广告
                showSplashAd();
            }

        });
    }

    /**
     * Called once to start loading. The second call, from onSplashAdLoad, shows the ad because the
     * load callback sets adRequestDone before calling back here.
     */
    public void showSplashAd() {
        Log.i(TAG, "showSplashAd");
        if (adRequestDone) {
            splashAd.showAd(this);
        } else {
            // 加载或拉取开屏广告
            loadSplashAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after a stop during the splash ad, for example from an ad landing page, goes
        // straight to the game.
        if (stopped) {
            startGameActivity();
        }
        if (resumeCheckEnabled && paused) {
            if (resumeCheckReady) {
                startGameActivity();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop once the splash ad is answered counts: before that the consent and
        // permissions are still to come.
        stopped = adRequestDone;
    }

    @Override
    protected void onDestroy() {
        // splashAd stays null when no ad was loaded, for example when ads are disabled or loading
        // failed, so the check skips destroy in those cases.
        super.onDestroy();
        // 销毁开屏广告
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    public int getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context mContext) {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    private void requestAppPermissions() {
        // Asks for both permissions in one request.
        PermissionHelper.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).permission(Manifest.permission.READ_PHONE_STATE).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted, boolean isAllGranted) {
                if (isAllGranted) {
                    Log.v(TAG, "获取权限成功");
                } else {
                    Log.v(TAG, "获取权限成功，部分权限未正常授予");
                }

                // Granted and denied results both continue the same way, so the user reaches the
                // ad or the game whatever they choose.
                if (showSplashAdEnabled) {
                    showSplashAd();
                } else {
                    startGameActivity();
                }
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, boolean isAllDeniedForever) {
                if (isAllDeniedForever) {
                    Log.v(TAG, "被永久拒绝授权，请手动授予权限");
                } else {
                    Log.v(TAG, "获取权限失败");
                }
                if (showSplashAdEnabled) {
                    showSplashAd();
                } else {
                    startGameActivity();
                }
            }
        });
    }

    private void startGameActivity() {
        Log.v(TAG, "startGameActivity");
        try {
            // The game activity is resolved by name at runtime. If the class cannot be found, the
            // exception is caught and printed, no activity starts, and the splash stays open.
            Class<?> activityClass = Class.forName("org.cocos2dx.javascript.AppActivity");
            Intent mainIntent = new Intent(GameSplashActivity.this, activityClass);
            if (!TextUtils.isEmpty(playId)) {
                mainIntent.putExtra("playid", playId);
            }
            // REORDER_TO_FRONT brings an existing game activity instance to the front instead of
            // stacking a new one. finish() then removes the splash so Back does not return to it.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(mainIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent flagged REORDER_TO_FRONT brings the task to the front.
        if (((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot()) {
            // The move also requires API 19 or later and that this activity is not the root of its
            // task. When all conditions hold, the whole task is moved to the front together with
            // the home screen.
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }

    private void placeholder() {
        // This method is intentionally left blank.
    }

}

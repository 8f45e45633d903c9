/*
 * Shows a splash image that fades in over two seconds, then decides how to reach the game
 * activity. On Android 6+ with target SDK 23+, it goes straight on if both listed permissions are
 * already granted. Otherwise it shows the privacy protocol dialog when the stored agreement flag
 * isn't 1, or requests the permissions directly when it is. Grant, denial, dialog cancel and an
 * activity result all end in launchGameActivity, which starts the game activity by class name and
 * finishes the splash.
 */
package com.beldaza;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldaza.permissions.PermissionCallback;
import com.beldaza.permissions.PermissionHelper;
import com.beldaza.utils.ProtocolDialog;

import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Used only by the isGranted check; requestPermissions names the same two permissions
     * separately, so editing one list without the other makes the check and the request disagree.
     */
    static final String[] requiredPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
	    };
    private static final String TAG = SplashActivity.class.getSimpleName();

    private SharedPreferences protocolPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name in the running package at runtime, so it comes from the host
        // app's resources rather than a compiled R constant.
        setContentView(getResources().getIdentifier("zq_splash",
                "layout", getPackageName()));
        // sp存储 隐私协议同意状态
        protocolPrefs = getSharedPreferences(ProtocolDialog.PREFS_NAME, Context.MODE_PRIVATE);
        startSplashAnimation();
    }

    private void startSplashAnimation() {
    	Log.d(TAG, "start appendAnimation");
    	
    	// Fades from alpha 0 to 1 over 2000 ms; with a repeat count of 0 it plays once, so the
    	// REVERSE repeat mode has no visible effect.
    	AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
    	alphaAnimation.setRepeatMode(Animation.REVERSE);
    	alphaAnimation.setRepeatCount(0);
    	alphaAnimation.setDuration(2000);
    	ImageView imageView = (ImageView) findViewById(getResources().getIdentifier("zq_splash_img", "id",
                getPackageName()));
    	// Fallback when the image id isn't found: the first child of the splash layout is used and
    	// cast to ImageView, so that child must be an ImageView.
    	if (imageView == null) {
    		Log.d(TAG, "image == null");
    		int layoutId = getResources().getIdentifier("zq_splash_layout", "id",
                    getPackageName());
    		RelativeLayout relativeLayout = (RelativeLayout) findViewById(layoutId);
    		imageView = (ImageView) relativeLayout.getChildAt(0);
		}
    	// setAnimation starts the fade at the view's next draw; drawing can't happen until
    	// onCreate returns, so the listener attached below is in place before the first frame.
    	imageView.setAnimation(alphaAnimation);
    	
    	AnimationListener animationListener = new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				Log.d(TAG, "onAnimationStart");
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				Log.d(TAG, "onAnimationRepeat");
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d(TAG, "onAnimationEnd");

				// Runtime permissions apply only when both the device API and the app's
				// targetSdkVersion are 23 or higher; for example, a device on API 30 running an
				// app that targets 22 goes straight to the game.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SplashActivity.this.getApplicationInfo().targetSdkVersion >= 23) {
                    if (PermissionHelper.isGranted(SplashActivity.this, requiredPermissions)){
                        Log.d(TAG, "onAnimationEnd isGranted true");
                        launchGameActivity();
                    } else {
                        Log.d(TAG, "onAnimationEnd isGranted false");

                        // SP_PROTOCOL_KEY 为 1 时表示已同意隐私协议，直接请求权限；否则弹出协议弹窗
                        int agreeState = protocolPrefs.getInt(ProtocolDialog.PREF_KEY_PROTOCOL, 0);
                        // Built on every not-granted path, but shown only when the stored flag
                        // isn't 1.
                        ProtocolDialog protocolDialog = new ProtocolDialog(SplashActivity.this);
                        protocolDialog.setCallback(new ProtocolDialog.ProtocolCallback() {
                            @Override
                            public void agree() {
                                requestPermissions();
                            }

                            @Override
                            public void cancel() {
                                launchGameActivity();
                            }
                        });
                        // With touch-outside and back cancelling both off, the dialog closes only
                        // through agree or cancel, and each of those leads on to the game.
                        protocolDialog.setCanceledOnTouchOutside(false);
                        protocolDialog.setCancelable(false);

                        Log.d(TAG, "onAnimationEnd isAgree " + agreeState);
                        // getInt defaults to 0 when the key is absent, so a first run always shows
                        // the dialog.
                        if (agreeState != 1){

                            protocolDialog.show();

                        } else {
                            requestPermissions();
                        }
                    }
                } else {
                    Log.d(TAG, "onAnimationEnd VERSION " + Build.VERSION.SDK_INT);
                    launchGameActivity();
                }
			}
		};
		alphaAnimation.setAnimationListener(animationListener);
    }


    /**
     * Both outcomes launch the game, so denying permissions never blocks entry; isAll only changes
     * what is logged.
     */
    private void requestPermissions() {
        PermissionHelper.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionList, boolean isAll) {
                        if (isAll){
                            Log.d(TAG,"获取权限成功");
                        }else{
                            Log.d(TAG, "获取权限成功，部分权限未正常授予");
                        }

                        launchGameActivity();
                    }

                    @Override
                    public void onDenied(List<String> permissionList, boolean isAll) {
                        if (isAll){
                            Log.d(TAG, "被永久拒绝授权，请手动授予权限");
                        }else {
                            Log.d(TAG, "获取权限失败");
                        }

                        launchGameActivity();
                    }
                });
    }
    
	private void launchGameActivity(){
    	try {
    		// Resolved by name at runtime; if the class can't be loaded, the exception is only
    		// printed and the splash stays on screen.
    		Class<?> cls = Class.forName("org.cocos2dx.javascript.AppActivity");
        	Intent intent = new Intent(SplashActivity.this, cls);
    		startActivity(intent);
    		// Finishing removes the splash from the back stack, so pressing back in the game
    		// doesn't return here.
    		finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        launchGameActivity();

    }

}

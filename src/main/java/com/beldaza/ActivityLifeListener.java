/*
 * Receives the lifecycle of the application and the game activity for the SDK object.
 * MainApplication forwards its own start, restart, resume, pause, stop, destroy, new-intent and
 * activity-result calls here, so the listener must be set before any of them run.
 */
package com.beldaza;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lifecycle of the application and the game activity, handed on to the SDK object.
 */
public interface ActivityLifeListener {

    /**
     * MainApplication.onAppCreate calls this after storing the application context and
     * constructing the channel SDK object; with no listener set, that call fails.
     */
    void onApplicationStart(Application application);

    void onApplicationTerminate();

    void onActivityCreate(Activity activity);

    void onActivityDestroy();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onKeyBack();

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onGameResume();

    void onGameFade();
}

/*
 * Tracks the app's live activities and its foreground state through the Application lifecycle
 * callbacks registered in init, which SdkContext.init calls. The list holds each activity once: it
 * moves to the end when created or resumed and is removed when destroyed, so the last element is
 * the most recently resumed live activity. startedCount counts activities that are started and not
 * yet stopped, and AppUtils reads it. Each resume tells every callback onForeground, and the count
 * dropping to zero tells them onBackground.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application's live activities, the last resumed on top, and tells callbacks when an
 * activity comes to the foreground and when the whole app goes to the background.
 */
public class ActivityStack {

    public interface ActivityCallback {
        void onForeground(Activity activity);

        void onBackground();
    }

    private static final List<Activity> activities = new ArrayList<>();
    private static final List<ActivityCallback> callbacks = new ArrayList<>();
    private static Application application;
    static int startedCount;

    static void init(Application app) {
        // Passing the same application again returns early, so its starts are not counted twice by
        // a second registration.
        if (application == app) {
            return;
        }
        application = app;
        // A new application starts from an empty list and a zero count.
        activities.clear();
        startedCount = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activities.remove(activity);
                activities.add(activity);
                // Loops over a copy, so a callback that adds callbacks while being notified does
                // not break the iteration.
                for (ActivityCallback callback : new ArrayList<>(callbacks)) {
                    callback.onForeground(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Fires only on the stop that takes the count from 1 to 0. Switching between two
                // of the app's activities starts the new one before stopping the old one, so the
                // count never reaches zero then.
                if (--startedCount == 0) {
                    for (ActivityCallback callback : new ArrayList<>(callbacks)) {
                        callback.onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static Activity getTopActivity() {
        // Null before any activity is created and after all have been destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void addCallback(ActivityCallback callback) {
        callbacks.add(callback);
    }
}

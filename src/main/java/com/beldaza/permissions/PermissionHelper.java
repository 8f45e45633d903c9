/*
 * Collects permissions through a per-request builder and answers a PermissionCallback. request
 * answers at once below API 23 or when everything is already granted. Otherwise it stores the
 * callback in a static field and starts PermissionsActivity, whose onResult call delivers the
 * grants. Only one request can wait: a second one replaces the first callback.
 */
package com.beldaza.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.beldaza.PermissionsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: with(activity).permission(p)….request(callback). Already granted answers
 * at once; otherwise PermissionsActivity asks the user and the answer reaches the callback.
 */
public class PermissionHelper {
    /**
     * Cleared as soon as onResult reads it, so a late or repeated answer is ignored.
     */
    private static PermissionCallback pending;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<String>();

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // Each permission is checked for this process's pid and uid; an empty list passes,
            // giving true.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionHelper permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(PermissionCallback callback) {
        String[] asked = permissions.toArray(new String[0]);
        // With no permissions added, isGranted is true, so onGranted receives an empty list with
        // all set to true.
        if (Build.VERSION.SDK_INT < 23 || isGranted(activity, asked)) {
            callback.onGranted(new ArrayList<String>(permissions), true);
            return;
        }
        pending = callback;
        // request code -1 starts it as startActivity does: the answer comes back through the callback only
        PermissionsActivity.startActivityForResult(activity, -1, asked);
    }

    /** The user's answer (from PermissionsActivity) for the request waiting on it. */
    public static void onResult(Activity activity, String[] asked, int[] results) {
        PermissionCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < asked.length; i++) {
            // An asked permission with no matching result counts as denied.
            if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(asked[i]);
            } else {
                denied.add(asked[i]);
            }
        }
        // Any grant wins. If two were asked and one granted, onGranted receives that one with all
        // false; onDenied runs only when nothing was granted.
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
            return;
        }
        // never stays true only when the system would show no rationale for any denied permission.
        boolean never = true;
        for (String permission : denied) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                never = false;
            }
        }
        callback.onDenied(denied, never);
    }
}

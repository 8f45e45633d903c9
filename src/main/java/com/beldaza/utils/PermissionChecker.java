/*
 * Answers whether any of a set of runtime permissions is still denied for one Activity, without
 * requesting anything; create builds a fresh checker on every call.
 */
package com.beldaza.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * @类名 : PermissionChecker
 * @描述 : 权限检查
 */
public class PermissionChecker {
    public final static int REQUEST_CODE = 200;
    static PermissionChecker instance = null;
    private final Activity activity;

    private PermissionChecker(Activity a) {
        activity = a;
    }

    public static PermissionChecker create(Activity activity) {
        return new PermissionChecker(activity);
    }

    /**
     * @param permissions
     * @return true:some permission is denied.
     * false:all permission granted.
     */

    public boolean hasMissingPermission(String... permissions) {
        // Stops at the first denied permission; an empty argument list returns false, so nothing
        // counts as missing.
        for (int i = 0; i < permissions.length; i++) {
            if (isPermissionMissing(permissions[i])) {
                return true;
            }

        }
        return false;
    }

    private boolean isPermissionMissing(String permission) {
        // Compares against DENIED, so a permission that is not declared in the manifest also
        // counts as missing.
        return ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_DENIED;
    }
}

/*
 * Asks the user for runtime permissions on behalf of an Activity, either as one fixed batch or one
 * permission at a time. Each check method returns true when the permission is already granted;
 * otherwise it starts a system request and returns false. The answer arrives later in the
 * Activity's onRequestPermissionsResult under the given request code.
 */
package com.beldaza.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * @类名 : PermissionRequester
 * @描述 : 权限申请
 */
public class PermissionRequester {
    public final static int REQUEST_CODE = 200;
    static Activity activity;

    private static PermissionRequester instance = null;

    public static PermissionRequester getInstance(Activity a) {
        if (instance == null) {
            instance = new PermissionRequester(a);
        }
        // Runs even when the instance already exists, so getInstance with a new Activity redirects
        // every later request to it, and the previous Activity is no longer referenced here.
        activity = a;
        return instance;
    }

    private PermissionRequester(Activity a) {
        activity = a;
    }

    public void requestPermissions(int requestCode) {

        // Before API level 23 (M), permissions are granted at install time, so no runtime dialog
        // is needed and nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        requestAllPermissions(requestCode);

    }

    /**
     * Requests all four permissions in one dialog sequence; the user may grant some and deny
     * others, so the result must be checked per permission.
     */
    public void requestAllPermissions(int requestCode) {

        String permissions[] = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        // The request is asynchronous: this returns at once, before the user answers.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Uses the raw permission string rather than a Manifest constant; the same check-then-request
     * pattern repeats in every method below with a different permission.
     */
    public boolean checkCallPhonePermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CALL_PHONE"}, requestCode);
            return false;
        } else {
            return true;
        }

    }

    public boolean checkStoragePermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
            return false;
        } else {
            return true;
        }

    }

    public boolean checkCameraPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, requestCode);
            return false;
        } else {
            return true;
        }

    }

    public boolean checkContactsPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CONTACTS"}, requestCode);
            return false;
        } else {
            return true;
        }

    }

    public boolean checkAccountsPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.GET_ACCOUNTS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.GET_ACCOUNTS"}, requestCode);
            return false;
        } else {
            return true;
        }

    }

    public boolean checkLocationPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, requestCode);
            return false;
        } else {
            return true;
        }

    }
}

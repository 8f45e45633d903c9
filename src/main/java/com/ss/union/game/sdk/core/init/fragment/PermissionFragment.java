/*
 * Asks for runtime permissions and reports which ones are held and which are not. The static
 * requestPermissions sorts the permissions into held and denied. It reports at once when nothing
 * needs asking; otherwise it attaches a headless fragment to the top activity. The fragment asks
 * for the denied permissions in onCreate, then removes itself in onRequestPermissionsResult and
 * passes the merged lists to the callback. Its state is set as fields, not as arguments.
 */
package com.ss.union.game.sdk.core.init.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.ss.union.game.sdk.common.util.ActivityStack;
import com.ss.union.game.sdk.common.util.SdkContext;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A headless page on the top activity that asks the user for the permissions not held yet and
 * hands the outcome to the callback.
 */
public class PermissionFragment extends Fragment {
    /**
     * This is the request code passed with the system permission request.
     */
    private static final int REQUEST_CODE = 0x1a;

    private String[] permissions;
    private List<String> granted;
    private LGRequestPermissionCallback callback;

    /**
     * With request false, or nothing left to ask, the callback hears at once what is held.
     */
    public static void requestPermissions(boolean request, String[] permissions, LGRequestPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Each permission ends up in exactly one of the two lists.
        for (String permission : permissions) {
            // Below Android M, permissions are granted at install time, so each one counts as
            // held.
            boolean held = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || SdkContext.getContext()
                    .checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            (held ? granted : denied).add(permission);
        }
        Activity activity = ActivityStack.getTopActivity();
        // The callback runs synchronously when request is false, when everything is already held,
        // or when no activity is on top. In that last case the unasked permissions are reported as
        // denied.
        if (!request || denied.isEmpty() || activity == null) {
            callback.onRequestPermissionResult(granted, denied);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // Only the missing permissions are asked for, and the granted list continues to gather
        // results.
        fragment.permissions = denied.toArray(new String[0]);
        fragment.granted = granted;
        fragment.callback = callback;
        // commitAllowingStateLoss still attaches the fragment after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, "lg_permission").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are set only by requestPermissions. A fragment the system recreates has a
        // null permissions field, so it removes itself and no callback runs.
        if (permissions == null) {
            // Recreated by the system without a request: nothing to ask.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        // The lists start with every asked permission counted as denied. For example, asking A and
        // B with only A granted gives granted plus A and denied as [B]. If the request is
        // interrupted and names is empty, all of them stay denied.
        List<String> denied = new ArrayList<>(Arrays.asList(permissions));
        for (int i = 0; i < names.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(names[i]);
                denied.remove(names[i]);
            }
        }
        // The fragment is removed before the callback runs, so the callback cannot trigger this
        // request's result a second time.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        callback.onRequestPermissionResult(granted, denied);
    }
}

/*
 * Asks the system for the permissions named in its start intent, then reports the answer twice, as
 * its activity result and through PermissionHelper.onResult. It finishes as soon as the answer
 * arrives.
 */
package com.beldaza;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.beldaza.permissions.PermissionHelper;

/**
 * A see-through screen that asks the system for permissions and hands the answer back: to
 * PermissionHelper's waiting request, and as the result (OK when all were granted).
 */
public class PermissionsActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    public static void startActivityForResult(Activity activity, int requestCode, String[] permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreated instance, the earlier request is still pending and its answer arrives
        // here, so asking again would open a second dialog.
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which is what an interrupted request returns, counts as not all
        // granted.
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        // The result is set before finish so that it reaches a caller that used a real request
        // code. PermissionHelper starts this activity with -1, so only the onResult call reaches
        // it.
        setResult(all ? RESULT_OK : RESULT_CANCELED);
        finish();
        PermissionHelper.onResult(this, permissions, grantResults);
    }
}

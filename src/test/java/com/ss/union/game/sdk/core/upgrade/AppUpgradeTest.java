/*
 * Checks the upgrade dialog shown by AppUpgradeFragment in three modes: an optional update that
 * can be cancelled, an optional update that opens the URL in a browser chooser, and a forced
 * in-app APK download. UpgradeCallback calls go into a list, so the assertions see whether cancel
 * or upgrade was reported. The download test serves the APK through FileService, first missing and
 * then present, to walk the dialog from failure to retry to a finished install intent.
 */
package com.ss.union.game.sdk.core.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.game.sdk.account.AccountResults;
import com.ss.union.game.sdk.common.dialog.MainDialog;
import com.ss.union.game.sdk.core.upgrade.callback.UpgradeCallback;
import com.ss.union.game.sdk.core.upgrade.fragment.AppUpgradeFragment;
import com.zqh5.gfcsy.libzqsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.FileService;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {
    /**
     * FileService serves this only once a file is put under its path, which the download test does
     * between its two tries.
     */
    private static final String APK = "http://" + FileService.HOST + "/game-2.0.apk";
    private final List<String> results = new ArrayList<>();
    private final UpgradeCallback callback = new UpgradeCallback() {
        @Override
        public void onCancel() {
            results.add("cancel");
        }

        @Override
        public void onUpgrade() {
            results.add("upgrade");
        }
    };
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front, so the app finds them granted when it saves
        // the download.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void cancelClosesAndTellsTheCaller() {
        // This is the "Url" kind with forced false: the force button is hidden, and cancel closes
        // the dialog and reports cancel.
        AppUpgradeFragment.show("Url", "新版本 2.0", "http://game.example/", "2.0", false, callback);
        AccountResults.settle(() -> dialog() != null);
        assertEquals("新版本 2.0", ((TextView) view(R.id.id_lg_app_upgrade_content)).getText().toString());
        assertEquals(View.GONE, view(R.id.id_lg_app_upgrade_update_force).getVisibility());
        view(R.id.id_lg_app_upgrade_cancel).performClick();
        AccountResults.settle(() -> dialog() == null);
        assertNull(dialog());
        assertEquals("[cancel]", results.toString());
    }

    @Test
    public void updateOpensTheUrlInABrowserChooser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Gives the package manager one activity for viewing this URL, so the update click has a
        // browser to offer.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://game.example/")), browser);
        AppUpgradeFragment.show("Url", "2.0", "http://game.example/", "2.0", false, callback);
        AccountResults.settle(() -> dialog() != null);
        view(R.id.id_lg_app_upgrade_update).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the VIEW intent in EXTRA_INTENT, and its data must be the given URL.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://game.example/", view.getDataString());
        AccountResults.settle(() -> dialog() == null);
        assertNull(dialog());
        assertEquals("[upgrade]", results.toString());
    }

    @Test
    public void forcedInAppDownloadShowsProgressFailureAndRetry() {
        // The file is 300 KiB, or 307200 bytes. 307200 / 1048576 is about 0.29, which the size
        // label shows as 0.3MB.
        byte[] apk = new byte[300 * 1024];
        // The "ApkUrl" kind with forced true hides cancel and the normal update button, leaving
        // the force button to start the download.
        AppUpgradeFragment.show("ApkUrl", "2.0", APK, "2.0", true, callback);
        AccountResults.settle(() -> dialog() != null);
        assertEquals(View.GONE, view(R.id.id_lg_app_upgrade_cancel).getVisibility());
        assertEquals(View.GONE, view(R.id.id_lg_app_upgrade_update).getVisibility());

        // Nothing is served yet at the APK path, so this first try must end with the failure view
        // shown.
        view(R.id.id_lg_app_upgrade_update_force).performClick();
        View failure = view(R.id.id_lg_app_upgrade_failure_container);
        AccountResults.settle(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failure.getVisibility());

        FileService.put("/game-2.0.apk", apk);
        view(R.id.id_lg_app_upgrade_retry).performClick();
        ProgressBar bar = view(R.id.id_lg_app_upgrade_progress_bar);
        // peek rather than get keeps the install intent queued for the check further down.
        AccountResults.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(View.VISIBLE, view(R.id.id_lg_app_upgrade_progress_container).getVisibility());
        assertEquals(View.GONE, failure.getVisibility());
        assertEquals(100, bar.getProgress());
        assertEquals("0.3MB/0.3MB", ((TextView) view(R.id.id_lg_app_upgrade_progress_download_size)).getText().toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().startsWith("content://"));
        // The saved name is the package name, an underscore and the version, in the app's external
        // downloads folder. Its length must match all 307200 bytes.
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), app.getPackageName() + "_2.0.apk");
        assertEquals(apk.length, saved.length());
        assertTrue(results.isEmpty());
    }

    private MainDialog dialog() {
        MainDialog dialog = (MainDialog) activity.getFragmentManager().findFragmentByTag("lg_dialog");
        // Returns null unless the tagged dialog is showing, so settle can wait for it to open or
        // close.
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog;
    }

    private <T extends View> T view(int id) {
        // The upgrade dialog holds one page, so its views are read off the first fragment.
        return dialog().getFragments().get(0).getView().findViewById(id);
    }

}

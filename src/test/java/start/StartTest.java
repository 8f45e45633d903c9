package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.beldaza.MainApplication;
import com.beldaza.h5.AdConfig;
import com.beldaza.h5.GameSplashActivity;
import com.beldaza.h5.ZQH5BugUtils;
import com.ss.union.game.sdk.ad.LGAdInit;
import com.ss.union.game.sdk.core.LGSDKCore;

import java.util.List;
import java.security.Permission;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.javascript.AppActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.ServerStandIn;
import standin.StatsService;

/** App start, launch screen and crash report: from the manifest's application and launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class StartTest {
    private final Host host = new Host();

    @BeforeClass
    public static void servers() throws Exception {
        ServerStandIn.start();
    }

    @Test
    public void appStartInitialisesSdkAndAds() {
        // SDK set-up finishes in the background, so until polls for up to 10 s.
        assertTrue(host.until(LGSDKCore::isSdkInitSuccess));
        assertTrue(LGAdInit.isAdSDkInitFinish());
        // The ad unit id must be filled from the application properties under the same key.
        assertEquals(MainApplication.getInstance().getPropertiesByKey("OhayooRewrdVideoAdUnitId"), AdConfig.OhayooRewrdVideoAdUnitId);
        // App start must install the crash handler as the default handler for uncaught throws.
        assertSame(ZQH5BugUtils.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void linkAgreePermissionsSplashAdThenGameWithPlayid() {
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("gfcsy://play?playid=42")));
        // the user leaves the app while the consent dialog shows and comes back: it still waits
        List<ActivityController<?>> stack = ReflectionHelpers.getField(host, "stack");
        stack.get(0).pause().stop().restart().resume();
        // The launch screen is still in front after the return, so the consent dialog kept
        // waiting.
        assertTrue(host.settle(500).front() instanceof GameSplashActivity);
        host.press("base_okBtn").answerPermissions(true);
        assertTrue(host.until(() -> host.screenText().contains("Splash ad")));
        host.settle(3500);
        assertTrue(host.front() instanceof AppActivity);
        // The playid from the link's query must reach the game activity as a string extra.
        assertEquals("42", host.front().getIntent().getStringExtra("playid"));
    }

    @Test
    public void refusingConsentEndsTheApp() {
        // Cancelling consent must finish every activity, leaving no front activity.
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).press("base_cancelBtn");
        assertNull(host.front());
    }

    @Test
    public void grantedAndNoSplashAdGoesStraightToTheGame() {
        // The properties object is changed in place; the finally restores the key, because later
        // tests read the same setting.
        Properties props = ReflectionHelpers.getField(MainApplication.getInstance(), "properties");
        props.setProperty("isOpenStartSplashAd", "false");
        try {
            // Granting both permissions up front means no request is made, so the launch goes
            // straight on without any dialog.
            shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            assertTrue(host.front() instanceof AppActivity);
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        } finally {
            props.setProperty("isOpenStartSplashAd", "true");
        }
    }

    @Test
    public void legacySplashAgreeDenyStartsTheGameOnce() {
        // The legacy splash activity is started by class name and given 2.5 s before its consent
        // button appears.
        host.launch(new Intent().setClassName(host.app, "com.beldaza.SplashActivity")).settle(2500);
        // Even with every permission denied, the game activity must start.
        host.press("base_okBtn").answerPermissions(false);
        assertTrue(host.front() instanceof AppActivity);
        host.front().finish();
        // Finishing the game activity must leave nothing behind, so the game was started only
        // once.
        assertNull(host.settle(100).front());
    }

    @Test
    @SuppressWarnings("removal")
    public void crashHandlerReportsTheStackThenEnds() {
        AtomicInteger exit = new AtomicInteger(-1);
        // Allowing every other permission leaves only exit calls refused.
        System.setSecurityManager(new SecurityManager() { // keeps the app's exit from ending the test
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Records the status and throws, so the app's exit call stops its own thread
                // instead of the test JVM.
                exit.set(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // handleException must report that it handled the throw.
            assertTrue(ZQH5BugUtils.getInstance().handleException(new IllegalStateException("boom")));
            assertTrue(host.until(() -> StatsService.reports("/SdkError").stream().anyMatch(r -> r.contains("IllegalStateException: boom"))));
            assertTrue(host.until(() -> exit.get() == 10)); // once the server has the report
        } finally {
            // Removes the manager so later tests can exit normally.
            System.setSecurityManager(null);
        }
    }
}

/*
 * Checks ValueAddedServiceImpl once the app's SDK init has run. Its browser page loads the
 * validate URL and hands custom-scheme links to a deeplink callback, and sensitive-word checks
 * answer only after init. setUp builds an activity and advances the main looper until LGSDKCore
 * reports init done.
 */
package com.ss.union.game.sdk.core.valueAdded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.union.game.sdk.common.dialog.MainDialog;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.zqh5.gfcsy.libzqsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.DeviceApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class ValueAddedServiceTest {
    private final ValueAddedServiceImpl service = ValueAddedServiceImpl.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This runs at most 100 steps of 50 ms, five seconds of looper time, and the tests go on
        // even if init never finishes.
        for (int i = 0; i < 100 && !LGSDKCore.isSdkInitSuccess(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the app's SDK init
        }
    }

    @Test
    public void browserOpensTheValidatePageAndHandsDeeplinksToTheGame() {
        List<String> links = new ArrayList<>();
        service.registerDeeplinkInnerCallback(links::add);
        service.startBrowser("http://game.example/pay?a=1");
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page().getView().findViewById(R.id.lg_browser_web);
        // The target becomes redirect_url, URL-encoded: ':' to %3A, '/' to %2F, '?' to %3F and '='
        // to %3D.
        assertEquals("https://u.game-sdk.example/uapp/front/validate?redirect_url=http%3A%2F%2Fgame.example%2Fpay%3Fa%3D1",
                shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://u.game-sdk.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(web, "game://reward?id=7"));
        assertEquals("[game://reward?id=7]", links.toString());
    }

    @Test
    public void sensitiveWordsAreCheckedOnlyAfterInit() {
        // After init the check returns 0 for text holding a listed word and 1 for clean text. With
        // the flag off the answer is -1, and startBrowser adds no dialog.
        assertEquals(0, service.verifySensitiveWords("这里有外挂出售"));
        assertEquals(1, service.verifySensitiveWords("今天天气不错"));
        initialised(false);
        assertEquals(-1, service.verifySensitiveWords("外挂"));
        service.startBrowser("http://game.example/");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("lg_dialog"));
        // Restores the flag, which would otherwise stay off for later tests in this run.
        initialised(true);
    }

    private Fragment page() {
        return ((MainDialog) activity.getFragmentManager()
                .findFragmentByTag("lg_dialog")).getFragments().get(0);
    }

    /** The SDK's init flag lives for the whole test run: only a reset shows the state before init. */
    private static void initialised(boolean done) {
        ReflectionHelpers.setStaticField(LGSDKCore.class, "sdkInitSuccess", done);
    }
}

/*
 * Robolectric tests of the framework's entry points through the MainApplication singleton. They
 * cover settings lookup, initSdk with its consent dialog, results passed to the game's listener,
 * the permission requester, and the legacy splash starting the game activity. Each test gets a
 * freshly set-up Activity. A RecordingListener keeps every answer so that the latest one of a kind
 * can be checked.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.beldaza.utils.PermissionRequester;
import com.beldaza.utils.ProtocolDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    private Activity activity;
    private final RecordingListener listener = new RecordingListener();

    @Before
    public void startGame() {
        // setup() takes the activity through create, start and resume, so it can show dialogs and
        // request permissions.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void settingsAreReadFromTheApplicationBeforeAnyActivity() {
        MainApplication main = MainApplication.getInstance();
        assertEquals("101", main.getPropertiesByKey("PlatformId"));
        assertEquals("1001", main.getServerAppId());
        // An unknown key yields an empty string rather than null.
        assertEquals("", main.getPropertiesByKey("NoSuchKey"));
        assertEquals(3, Integer.parseInt(main.getPropertiesByKey("LOG_DEBUG_LEVEL")));
    }

    @Test
    public void initSdkReportsInitCompleteAndStoresTheConsentAnswer() throws Exception {
        // Each pass covers one consent button. Clearing the preferences first leaves no stored
        // answer, so initSdk shows the dialog again.
        for (String button : new String[]{"base_okBtn", "base_cancelBtn"}) {
            activity.getSharedPreferences(ProtocolDialog.PREFS_NAME, 0).edit().clear().commit();
            MainApplication.getInstance().initSdk(activity, listener);
            // Idling the main looper runs the posted init answer and the dialog's show before they
            // are checked.
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject init = listener.last("init");
            assertEquals(1, init.getInt("code"));
            assertEquals("101", init.getString("PlatformId"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ProtocolDialog);
            int id = activity.getResources().getIdentifier(button, "id", activity.getPackageName());
            dialog.findViewById(id).performClick();

            assertFalse(dialog.isShowing());
            // The stored answer is 1 for the OK button and 2 for cancel. In neither case does the
            // activity start finishing.
            assertEquals(button.equals("base_okBtn") ? 1 : 2, activity.getSharedPreferences(ProtocolDialog.PREFS_NAME, 0)
                    .getInt(ProtocolDialog.PREF_KEY_PROTOCOL, 0));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void resultsReachTheGameWithObjectMessagesAsObjects() throws Exception {
        MainApplication main = MainApplication.getInstance();
        main.initSdk(activity, listener);
        // Code 33 carries a JSON object string, and the game receives it as a nested object under
        // "msg" rather than as text.
        main.onResult(33, "{\"imei\":\"\",\"androidid\":\"a1\",\"oaid\":\"o-42\"}");
        assertEquals("o-42", listener.last("result").getJSONObject("msg").getString("oaid"));

        // getIsAntiAddiction answers through onResult with code 29, and here the message is the
        // string "19".
        main.getIsAntiAddiction();
        JSONObject anti = listener.last("result");
        assertEquals(29, anti.getInt("code"));
        assertEquals("19", anti.getString("msg"));
    }

    @Test
    public void helpersAnswerForWhatTheyAreGiven() {
        // A missing key gives null, not zero.
        assertNull(new SDKParams().getInt("level"));
        // The requester is first fetched for one activity and then for a second. The request must
        // land on the second activity, with four permissions for code 7.
        PermissionRequester.getInstance(activity);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionRequester.getInstance(second).requestPermissions(7);
        assertEquals(4, shadowOf(second).getLastRequestedPermission().requestedPermissions.length);
    }

    /** The legacy splash on a layout whose image has no id. */
    public static class BareSplashActivity extends SplashActivity {
        @Override
        public void setContentView(int layoutResID) {
            super.setContentView(layoutResID);
            // Clearing the image view's id after inflation makes any lookup of it by that id find
            // nothing.
            findViewById(getResources().getIdentifier("zq_splash_img", "id", getPackageName())).setId(View.NO_ID);
        }
    }

    @Test
    public void legacySplashWithoutTheImageIdStillStartsTheGame() {
        // Both permissions are granted up front, so the only thing this test varies is the missing
        // id.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(BareSplashActivity.class).setup().get();
        // Three seconds of main-looper time let the splash's delayed start of the game activity
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("org.cocos2dx.javascript.AppActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

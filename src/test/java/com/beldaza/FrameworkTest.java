package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.beldaza.utils.ProtocolDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    private Activity activity;
    private final RecordingListener listener = new RecordingListener();

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void settingsAreReadFromTheApplicationBeforeAnyActivity() {
        MainApplication main = MainApplication.getInstance();
        assertEquals("101", main.getPropertiesByKey("PlatformId"));
        assertEquals("1001", main.getServerAppId());
        assertEquals("", main.getPropertiesByKey("NoSuchKey"));
        assertEquals(3, Integer.parseInt(main.getPropertiesByKey("LOG_DEBUG_LEVEL")));
    }

    @Test
    public void initSdkReportsInitCompleteAndStoresTheConsentAnswer() throws Exception {
        for (String button : new String[]{"base_okBtn", "base_cancelBtn"}) {
            activity.getSharedPreferences(ProtocolDialog.PREFS_NAME, 0).edit().clear().commit();
            MainApplication.getInstance().initSdk(activity, listener);
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject init = listener.last("init");
            assertEquals(1, init.getInt("code"));
            assertEquals("101", init.getString("PlatformId"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ProtocolDialog);
            int id = activity.getResources().getIdentifier(button, "id", activity.getPackageName());
            dialog.findViewById(id).performClick();

            assertFalse(dialog.isShowing());
            assertEquals(button.equals("base_okBtn") ? 1 : 2, activity.getSharedPreferences(ProtocolDialog.PREFS_NAME, 0)
                    .getInt(ProtocolDialog.PREF_KEY_PROTOCOL, 0));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void resultsReachTheGameWithObjectMessagesAsObjects() throws Exception {
        MainApplication main = MainApplication.getInstance();
        main.initSdk(activity, listener);
        main.onResult(33, "{\"imei\":\"\",\"androidid\":\"a1\",\"oaid\":\"o-42\"}");
        assertEquals("o-42", listener.last("result").getJSONObject("msg").getString("oaid"));

        main.getIsAntiAddiction();
        JSONObject anti = listener.last("result");
        assertEquals(29, anti.getInt("code"));
        assertEquals("19", anti.getString("msg"));
    }
}

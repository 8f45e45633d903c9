package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.beldaza.models.SdkPayData;
import com.beldaza.permissions.PermissionCallback;
import com.beldaza.permissions.PermissionHelper;
import com.beldaza.utils.ProtocolDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    public void initSdkShowsConsentAndReportsInitComplete() throws Exception {
        MainApplication.getInstance().initSdk(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject init = listener.last("init");
        assertEquals(1, init.getInt("code"));
        assertEquals("101", init.getString("PlatformId"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
    }

    @Test
    public void consentAgreeAndRefuseAreStored() {
        for (String button : new String[]{"base_okBtn", "base_cancelBtn"}) {
            activity.getSharedPreferences(ProtocolDialog.PREFS_NAME, 0).edit().clear().commit();
            MainApplication.getInstance().initSdk(activity, listener);
            Dialog dialog = ShadowDialog.getLatestDialog();
            int id = activity.getResources().getIdentifier(button, "id", activity.getPackageName());
            dialog.findViewById(id).performClick();

            assertFalse(dialog.isShowing());
            assertEquals(button.equals("base_okBtn") ? 1 : 2, activity.getSharedPreferences(ProtocolDialog.PREFS_NAME, 0)
                    .getInt(ProtocolDialog.PREF_KEY_PROTOCOL, 0));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void permissionAnswerReachesTheCallback() {
        final List<String> answers = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            public void onGranted(List<String> granted, boolean all) { answers.add("granted " + granted + " " + all); }
            public void onDenied(List<String> denied, boolean never) { answers.add("denied " + denied); }
        };
        String phone = Manifest.permission.READ_PHONE_STATE;
        PermissionHelper.with(activity).permission(phone).request(callback);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, asked).setup().get();
        assertEquals(phone, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.onRequestPermissionsResult(1, new String[]{phone}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        assertEquals("[denied [" + phone + "]]", answers.toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(phone);
        PermissionHelper.with(activity).permission(phone).request(callback);
        assertEquals("granted [" + phone + "] true", answers.get(1));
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

    @Test
    public void payAllowedByTheGateGoesToTheChannelAndEndsWithItsStatus() throws Exception {
        MainApplication main = MainApplication.getInstance();
        main.initSdk(activity, listener);
        Map<String, String> extra = new HashMap<>();
        extra.put("GameMoneyAmount", "60");
        main.pay(new SdkPayData("order-1", 650, "gem60", "60 gems", 1, extra));
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject pay = listener.last("pay");
        assertEquals("order-1", pay.getString("OrderId"));
        assertEquals("11", pay.getJSONObject("Ext").getString("status"));
        assertNull(ShadowToast.getLatestToast());
    }
}

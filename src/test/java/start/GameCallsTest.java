package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.beldaza.MainApplication;
import com.beldaza.ProtocolWebViewActivity;
import com.beldaza.SdkCommonObject;
import com.beldaza.h5.AdManager;
import com.beldaza.h5.ClipBoardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.GameServerService;
import standin.ServerStandIn;
import standin.SignInService;
import standin.StatsService;

/** Game host init and the game's calls as the engine makes them, after the launch screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class GameCallsTest {
    /**
     * A new Host for each test, bound to that test's application; it keeps the stack of activities
     * it launched.
     */
    private final Host host = new Host();

    @BeforeClass
    public static void servers() throws Exception {
        ServerStandIn.start();
    }

    @Before
    public void startGame() {
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Accepts the consent dialog, grants the permission request and lets 3.5 s pass for the
        // splash stage, so the calls below meet the engine activity rather than the launch screen.
        host.press("base_okBtn").answerPermissions(true).settle(3500);
    }

    /** As in a new process: no rewarded ad held (the ad manager outlives each test's app). */
    @Before
    @After
    public void noRewardedAdHeld() {
        // Sets the private field by reflection; without this, an ad loaded in one test would
        // already be held in the next, and the first loadRewardAd below would not get the
        // not-ready answer.
        ReflectionHelpers.setField(AdManager.getAdManager(), "rewardVideoAd", null);
    }

    /**
     * Searches the evaluated scripts from newest to oldest, so a callback answered twice yields
     * its latest answer; an empty string means the callback was never called.
     */
    private static String lastScript(String callback) {
        List<String> lines = Cocos2dxJavascriptJavaBridge.evaluated();
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith("window['" + callback + "']")) {
                return lines.get(i);
            }
        }
        return "";
    }

    /** The argument the script function got (a JSON text handed over as a string). */
    private static JSONObject lastAnswer(String callback) throws Exception {
        String line = lastScript(callback);
        // Takes the text between the first '(' and the last ')' as a script string literal and
        // wraps it in brackets so JSONArray unquotes it; element 0 is then the JSON text itself.
        // For window['cb']("{\"errCode\":\"-1000\"}"), the array holds one string
        // {"errCode":"-1000"}, which becomes the object. An empty line from lastScript makes the
        // substring call throw.
        return new JSONObject(new org.json.JSONArray("[" + line.substring(line.indexOf('(') + 1, line.lastIndexOf(')')) + "]").getString(0));
    }

    @Test
    public void hostInitGetsOaidAndReportsActivation() throws Exception {
        // The activation report is sent in the background; until polls for up to 10 s.
        assertTrue(host.until(() -> !StatsService.reports("/ZqActivation").isEmpty()));
        host.call("getAppInfo", "");
        JSONObject info = lastAnswer("AndroidToTs_version");
        assertEquals("1.0", info.getString("versionName"));
        assertFalse(info.getString("oaid").isEmpty());
        // The android_id answered must be the value DeviceApplication stored in Settings.Secure.
        assertEquals(Settings.Secure.getString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID), info.getString("android_id"));
        // Calls the SDK object's back-key handling directly, using the private field the
        // application holds; it shows a dialog whose positive button must end every activity.
        ReflectionHelpers.<SdkCommonObject>getField(MainApplication.getInstance(), "sdkInstance").defaultOnkeyBack();
        ((AlertDialog) host.topDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settle lets the Host remove the finished activities, so an ended app leaves no front
        // activity.
        assertNull(host.settle(1000).front());
    }

    @Test
    public void rewardedAdNotReadyThenShownAndRewarded() throws Exception {
        host.call("loadRewardAd", "level_5");
        // No ad is held, so the first call answers errCode -1000; the same call repeated below
        // shows the ad, so this one must leave a loaded ad behind.
        assertEquals("-1000", lastAnswer("AndroidToTs_ad").getString("errCode"));
        host.call("loadRewardAd", "level_5");
        assertTrue(host.screenText().contains("Rewarded ad"));
        // The reward answer comes only after the ad is closed: status true and amount 1.
        host.settle(5000).press("ad_close").settle(1000);
        JSONObject reward = lastAnswer("AndroidToTs_ad");
        assertTrue(reward.getBoolean("status"));
        assertEquals(1, reward.getInt("rewardAmount"));
    }

    @Test
    public void adsGiveWayToEachOther() {
        // While the full-screen ad covers the game, neither the return timeout's splash ad nor a
        // banner may appear.
        host.call("loadInterstitialAd", "true");
        assertTrue(host.screenText().contains("Full-screen ad"));
        host.call("AppReback_TimeOut", "").call("loadBannerAd", "true");
        assertFalse(host.screenText().contains("Splash ad") || host.screenText().contains("Banner ad"));
        // Once the full-screen ad is closed, the same banner call does show it.
        host.press("ad_close").call("loadBannerAd", "true");
        assertTrue(host.screenText().contains("Banner ad"));
        host.call("loadBannerAd", "false").call("loadBannerAd", "true").call("loadBannerAd", "false").call("loadBannerAd", "true");
        // Toggling the banner twice must leave exactly one banner; the -1 limit keeps trailing
        // empty pieces, so pieces minus one counts matches, e.g. "x | Banner ad" splits into 2
        // pieces, giving 1.
        assertEquals(1, host.screenText().split("Banner ad", -1).length - 1);
        host.call("AppReback_TimeOut", "");
        // The return timeout shows the splash ad and takes the banner away; after 3.5 s the splash
        // ad is gone.
        assertTrue(host.screenText().contains("Splash ad"));
        assertFalse(host.screenText().contains("Banner ad"));
        host.settle(3500);
        assertFalse(host.screenText().contains("Splash ad"));
    }

    @Test
    public void protocolPagesOpen() {
        // Each row holds the script call, its argument and the properties key whose value must
        // arrive as the page's ad_url extra; concealMsg and openProtocol "user" share one key.
        String[][] calls = {{"concealMsg", "", "ProtocolPrivacy"}, {"openProtocol", "user", "ProtocolPrivacy"},
                {"openProtocol", "privacy", "Privacy"}, {"openProtocol", "identify", "IdentifyProtocol"}};
        for (String[] c : calls) {
            host.call(c[0], c[1]);
            assertTrue(host.front() instanceof ProtocolWebViewActivity);
            assertEquals(MainApplication.getInstance().getPropertiesByKey(c[2]), host.front().getIntent().getStringExtra("ad_url"));
            // Leaving the page brings the game activity back to the front before the next row.
            host.back();
        }
    }

    @Test
    public void loginByPhoneReachesTheGameAndClosingCancels() throws Exception {
        host.call("login", "").press("lg_privacy_checkbox").type("lg_et_input_phone", "13800138000").press("lg_btn_next");
        host.type("sms_code_et", SignInService.codeFor("13800138000")).settle(1000);
        JSONObject login = lastAnswer("AndroidToTs_login");
        assertEquals("success", login.getString("msg"));
        assertEquals("union_" + login.getString("uid"), login.getString("unionid"));
        // The login activity, still in front, must hold an https verify address in its private
        // field.
        assertTrue(ReflectionHelpers.<String>getField(host.front(), "loginVerifyUrl").startsWith("https://"));
        // the game server fails: the game is told cancel, not left waiting
        ServerStandIn.register(GameServerService.HOST, request -> ServerStandIn.Response.text(502, "Bad gateway"));
        try {
            host.call("login", "").press("lg_login_visitor_view").settle(1000);
            assertEquals("cancel", lastAnswer("AndroidToTs_login").getString("msg"));
        } finally {
            ServerStandIn.register(GameServerService.HOST, new GameServerService());
        }
        // Counts the answers before closing, so the check below shows that closing sent a new
        // answer and the cancel read after it is not the earlier one.
        int answers = Cocos2dxJavascriptJavaBridge.evaluated().size();
        host.call("login", "").press("lg_btn_close");
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated().size() > answers);
        assertEquals("cancel", lastAnswer("AndroidToTs_login").getString("msg"));
    }

    @Test
    public void socialLoginReachesTheGame() throws Exception {
        // the shared-play link the share flow copied is read when the game comes back to the front
        host.call("shareImgToWechat", "{\"shareType\":3,\"h5Url\":\"http://www.gameportal.example/play?playid=42\"}").call("openProtocol", "user").back();
        // Social login needs the privacy box ticked too; sharePlayerId must be the playid of the
        // link copied above.
        host.call("login", "").press("lg_privacy_checkbox").press("lg_login_dy_view").settle(1000);
        JSONObject login = lastAnswer("AndroidToTs_login");
        assertEquals("success", login.getString("msg"));
        assertFalse(login.getString("uid").isEmpty());
        assertEquals("42", login.getString("sharePlayerId"));
    }

    @Test
    public void trackingPointReachesStats() {
        // Three string arguments, so the host looks up a three-parameter static method; the last
        // one is empty.
        host.call("trackingPoint", "level_up", "role_7", "");
        // The stats report is sent in the background, with the event and role id as JSON fields.
        assertTrue(host.until(() -> StatsService.reports("/AppletLogin").stream()
                .anyMatch(r -> r.contains("\"act_event\":\"level_up\"") && r.contains("\"act_role_id\":\"role_7\""))));
    }

    @Test
    public void shareSavesQrCodeOrCopiesLink() {
        // The saved QR image is expected at this fixed path; the folder is made and any earlier
        // file removed, so exists() below reflects only this call.
        File qr = new File("/sdcard/DCIM/Camera/xmsws_share_qrcode.jpg");
        qr.getParentFile().mkdirs();
        qr.delete();
        host.call("shareImgToWechat", "{\"shareType\":2,\"pageUrl\":\"http://images.example/qr.png\"}");
        assertTrue(host.until(qr::exists));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        qr.delete();
        // no QR image to be had: nothing is saved and nothing crashes (called here, so that a throw reaches the test)
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Swaps in a collector so a throw on a thread without its own handler becomes a list entry
        // instead of reaching the app's crash handler; the finally puts the earlier handler back.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            AppActivity.shareImgToWechat("{\"shareType\":2,\"bgUrl\":\"http://images.example/bg.png\",\"pageUrl\":\"http://nowhere.example/qr.png\"}");
            host.settle(500);
            assertTrue(crashes.isEmpty());
            assertFalse(qr.exists());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        // the file cannot be written (a folder holds its name): no success is shown
        File inside = new File(qr, "x");
        inside.mkdirs();
        // Records the toast count before the share, so a success toast from it would show up as an
        // increase.
        int toasts = ShadowToast.shownToastCount();
        host.call("shareImgToWechat", "{\"shareType\":2,\"pageUrl\":\"http://images.example/qr.png\"}");
        // The inner entry goes first because delete removes only an empty folder; both go before
        // the assertion so a failure leaves no folder behind.
        inside.delete();
        qr.delete();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Share type 3 copies the h5Url to the clipboard and shows a toast instead of saving an
        // image.
        host.call("shareImgToWechat", "{\"shareType\":3,\"h5Url\":\"http://www.gameportal.example/play?playid=42\"}");
        ClipboardManager clip = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.gameportal.example/play?playid=42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // A clip holding only a URI and no text must paste as an empty string.
        clip.setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://media/1")));
        assertEquals("", ClipBoardUtil.paste(host.app));
    }
}

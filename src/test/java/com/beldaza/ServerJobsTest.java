/*
 * Robolectric tests of the jobs that talk to servers: device-id reports, pay with its age-band
 * gate and monitored pay page, role events, anti-addiction logouts, and the exit dialog. Before
 * each test, the helper services' static state is reset, the phone permission and a fixed IMEI are
 * granted, and consent is stored so no dialog blocks initSdk. Most steps are followed by settle(),
 * which drains both the main looper and BackgroundExecutor, so assertions see every answer and
 * report the step caused.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.beldaza.models.SdkLoginData;
import com.beldaza.models.SdkPayData;
import com.beldaza.models.SdkRoleData;
import com.beldaza.utils.BackgroundExecutor;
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

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import billing.Billing;
import standin.PayMonitorService;
import standin.PayPageService;
import standin.SdkApiService;
import standin.ServerStandIn;
import standin.StatsService;
import standin.TipService;

/** The framework's jobs that talk to servers (pay, role events, anti-addiction, reports) and exit, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * The device id the telephony service returns. The reports are checked for it as
     * act_unique_id.
     */
    private static final String IMEI = "860000000000001";
    /**
     * The toast expected when the server forces a logout.
     */
    private static final String LOGOUT_TIP = "您处于禁用时间段登录，系统将强制下线休息，请合理安排游戏时间，注意休息。";
    private final RecordingListener listener = new RecordingListener();
    /**
     * MainApplication is a singleton that lives across tests, so each test starts by calling
     * initSdk again.
     */
    private final MainApplication main = MainApplication.getInstance();
    private Activity activity;
    private SdkCommonObject sdk;

    @Before
    public void startGame() throws Exception {
        // ServerStandIn and SdkApiService keep static state, so both are cleared before every
        // test.
        ServerStandIn.start();
        ServerStandIn.clearReceived();
        SdkApiService.reset();
        // A monitor value of 0 keeps pay on the plain path until a test sets 2.
        PayMonitorService.monitor = 0;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
        // A stored answer of 1 is what the OK button saves, so initSdk goes on without waiting for
        // a click.
        app.getSharedPreferences(ProtocolDialog.PREFS_NAME, 0).edit().putInt(ProtocolDialog.PREF_KEY_PROTOCOL, 1).commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new ChannelSdkObject(); // the channel object, as the app makes it at start
    }

    private void initSdk(String appConfig) throws Exception {
        // With null, SearchAppConfig keeps whatever SdkApiService.reset left it answering.
        if (appConfig != null) {
            SdkApiService.answer("SearchAppConfig", appConfig);
        }
        main.initSdk(activity, listener);
        settle();
    }

    /** Lets the main looper and the background work run until both are idle. */
    private static void settle() throws Exception {
        // There are three rounds because work on one side can post more work to the other, for
        // example a background request whose answer is posted to the main thread.
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            int threads = Runtime.getRuntime().availableProcessors() * 2; // BackgroundExecutor's pool: when all run ours, earlier work is done
            // Every pool thread and this thread meet at the barrier. It opens only once all pool
            // threads run these tasks, which means every task queued earlier has finished.
            CyclicBarrier all = new CyclicBarrier(threads + 1);
            for (int i = 0; i < threads; i++) {
                BackgroundExecutor.getInstance().execute(() -> {
                    try {
                        all.await();
                    } catch (Exception ignored) {
                    }
                });
            }
            // The timeout makes await throw a TimeoutException, so a blocked pool fails the test
            // instead of hanging it.
            all.await(30, TimeUnit.SECONDS);
        }
        // A last idle delivers callbacks posted by the final background round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long logouts() {
        // Counts every logout the game was told of, not just the latest one.
        return listener.heard.stream().filter(h -> h.startsWith("logout ")).count();
    }

    private static JSONObject report(String path) throws Exception {
        List<String> reports = StatsService.reports(path);
        // Each job must send exactly one report to the path. The path is the assertion message, so
        // a failure names it.
        assertEquals(path, 1, reports.size());
        return new JSONObject(reports.get(0));
    }

    private static SdkPayData order(String id, int cents) {
        // The UserId extra, acc-1, is the value the pay report is checked against as
        // act_account_id.
        Map<String, String> extra = new HashMap<>();
        extra.put("GameMoneyAmount", "60");
        extra.put("UserId", "acc-1");
        // The amount is in cents. For example, 650 shows up in the report as act_amount "650".
        return new SdkPayData(id, cents, "gem", "gems", 1, extra);
    }

    private JSONObject lastPay() throws Exception {
        return listener.last("pay");
    }

    @Test
    public void activationAndLoginReportsCarryTheDeviceId() throws Exception {
        initSdk(null);
        // Status 4 given at login is passed on to the game as Ext.status "4".
        sdk.onLoginedRequest(new SdkLoginData("acc-1", "sess-1"), 4);
        settle();

        assertEquals(IMEI, report("/ZqActivation").getString("act_unique_id"));
        JSONObject login = report("/ZqLogin");
        assertEquals("acc-1", login.getString("act_account_id"));
        assertEquals("sess-1", login.getString("act_session_id"));
        assertEquals(IMEI, login.getString("act_unique_id"));
        assertEquals("4", listener.last("login").getJSONObject("Ext").getString("status"));
    }

    @Test
    public void paidOrderReachesTheGameAndThePayReport() throws Exception {
        initSdk(null);
        // Approving the order in Billing before pay makes the purchase succeed. Across these
        // tests, Ext.status "10" marks a paid order and "11" a refused one.
        Billing.approve("order-1");
        main.pay(order("order-1", 650));
        settle();

        assertEquals("10", lastPay().getJSONObject("Ext").getString("status"));
        JSONObject report = report("/ZqPay");
        assertEquals("order-1", report.getString("act_game_order"));
        assertEquals("650", report.getString("act_amount"));
        assertEquals("acc-1", report.getString("act_account_id"));
    }

    @Test
    public void payGateKeepsTheAgeBandsAndLimits() throws Exception {
        initSdk("{\"pflag\":0}");
        // Status "-1" leaves the player unverified. With pflag 0 in the config, the order is
        // stopped by a toast and the game gets no pay answer at all.
        main.onResult(29, "-1");
        ShadowToast.reset();
        main.pay(order("order-u", 100));
        settle();
        assertEquals("未实名认证用户不支持购买该商品，请尽快实名认证哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(listener.heard.toString().contains("order-u"));

        String perOrder = "该商品价格超过了您的单笔充值上限，请您选择其他商品消费。";
        String perMonth = "您当月充值已达上限，请您理性消费。";
        // The rows trace the limits. Statuses 0 and 18 pay 100000 cents freely. For 17, a single
        // order of 10000 is refused and 9999 passes, but 9999 on top of a month total of 40000 is
        // refused. For 10, the single-order line sits between 4999 and 5000, and a month total of
        // 40000 blocks a 4999 order while 39999 lets it through. Status 5 refuses even 100 cents.
        Object[][] cases = { // status, cents, month total so far, answer, toast
                {"0", 100000, 0, "10", null},
                {"18", 100000, 0, "10", null},
                {"17", 10000, 0, "11", perOrder},
                {"17", 9999, 40000, "11", perMonth},
                {"17", 9999, 0, "10", null},
                {"10", 5000, 0, "11", perOrder},
                {"10", 4999, 40000, "11", perMonth},
                {"10", 4999, 39999, "10", null},
                {"5", 100, 0, "11", "小朋友不可以购买该商品哦！"},
        };
        for (int i = 0; i < cases.length; i++) {
            Object[] c = cases[i];
            // Code 29 sets the status for the next order, and the SearchAccountRecharge answer
            // sets the month total the gate adds the order to.
            main.onResult(29, (String) c[0]);
            SdkApiService.answer("SearchAccountRecharge", "{\"amount\":" + c[2] + "}");
            settle();
            // The toast is reset just before paying, so a null expectation proves that this order
            // showed no toast.
            ShadowToast.reset();
            Billing.approve("order-" + i);
            main.pay(order("order-" + i, (Integer) c[1]));
            settle();
            assertEquals("case " + i, "order-" + i, lastPay().getString("OrderId"));
            assertEquals("case " + i, c[3], lastPay().getJSONObject("Ext").getString("status"));
            assertEquals("case " + i, c[4], ShadowToast.getTextOfLatestToast());
        }

        main.onResult(29, "10");
        // With state "1" the month-total query fails, and the order must still be paid rather than
        // blocked.
        SdkApiService.state = "1"; // the month total cannot be had: paid as when the query fails
        Billing.approve("order-s");
        main.pay(order("order-s", 100));
        settle();
        assertEquals("order-s", lastPay().getString("OrderId"));
        assertEquals("10", lastPay().getJSONObject("Ext").getString("status"));
        // Setting state back to "0" lets the later SearchAppConfig answer get through for the next
        // initSdk.
        SdkApiService.state = "0";

        // initSdk runs again, so the new config replaces the pflag-only one used above.
        initSdk("{\"fflag\":0,\"pflag\":0}"); // real-name checks off: the child's order goes through
        Billing.approve("order-f");
        main.pay(order("order-f", 100));
        settle();
        assertEquals("10", lastPay().getJSONObject("Ext").getString("status"));
    }

    @Test
    public void monitoredPayGoesPlainOrThroughThePayPage() throws Exception {
        initSdk(null);
        Billing.approve("order-n");
        // Before any login or role, isOther pays at once with no monitor query.
        sdk.isOther(order("order-n", 650)); // no role yet, so no monitor to ask: paid plainly
        settle();
        assertEquals("order-n", lastPay().getString("OrderId"));
        sdk.onLoginedRequest(new SdkLoginData("acc-1", "sess-1"), 4);
        sdk.enterGame(new SdkRoleData("r1", 1, "hero", 12, "s7", null));
        Billing.approve("order-p");
        sdk.isOther(order("order-p", 650));
        settle();
        assertEquals("10", lastPay().getJSONObject("Ext").getString("status"));
        // With monitor 0, the order is paid on the default path, shown as pWay "default".
        assertEquals("default", lastPay().getJSONObject("Ext").getString("pWay"));

        // Monitor 2 sends orders through the pay page. Only order-w is marked paid there, so
        // order-v comes back refused with status "11".
        PayMonitorService.monitor = 2;
        PayPageService.pay("order-w");
        for (String id : new String[]{"order-w", "order-v"}) {
            sdk.isOther(order(id, 650));
            settle();
            // The pay screen is built from the intent the SDK started, the same way the system
            // would launch it.
            WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            WebView web = screen.findViewById(screen.getResources().getIdentifier("zq_base_gameWebView", "id", screen.getPackageName()));
            String url = shadowOf(web).getLastLoadedUrl();
            // The page URL must carry areaId s7, the server id of the role entered above.
            assertTrue(url, url.startsWith("https://pay.acmeplay.example/pay/toPayModel/2001?") && url.contains("areaId=s7"));
            String page = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
            // The page fetched from the server holds a redirect "url=" link, which is pulled out
            // here.
            Matcher next = Pattern.compile("url=([^\"]+)\"").matcher(page);
            assertTrue(page, next.find());
            // Handing that link to the WebViewClient acts like the page navigating to it. That
            // ends the flow: the game hears the order's result, and the screen finishes.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next.group(1));
            settle();
            assertEquals(id, lastPay().getString("OrderId"));
            assertEquals(id.equals("order-w") ? "10" : "11", lastPay().getJSONObject("Ext").getString("status"));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void roleEventsReachTheStats() throws Exception {
        initSdk(null);
        sdk.onLoginedRequest(new SdkLoginData("acc-1", "sess-1"), 4);
        SdkRoleData role = new SdkRoleData("r1", 1, "hero", 12, "s7", null);
        // createRole, enterGame and userUpLevel together must leave one /ZqCreateRole report and
        // two /ZqRoleLogin reports.
        sdk.createRole(role);
        sdk.enterGame(role);
        sdk.userUpLevel(new SdkRoleData("r1", 1, "hero", 13, "s7", null));
        settle();

        JSONObject created = report("/ZqCreateRole");
        assertEquals("r1", created.getString("act_role_id"));
        assertEquals("s7", created.getString("act_server_id"));
        assertEquals("acc-1", created.getString("act_account_id"));
        List<String> roleLogins = StatsService.reports("/ZqRoleLogin");
        assertEquals(2, roleLogins.size());
        // The later role-login report must carry the role, the login's session and the device id.
        JSONObject entered = new JSONObject(roleLogins.get(1));
        assertEquals("r1", entered.getString("act_role_id"));
        assertEquals("sess-1", entered.getString("act_session_id"));
        assertEquals(IMEI, entered.getString("act_unique_id"));
    }

    @Test
    public void eventsBeforeTheOaidAreReportedWithoutThePhonePermission() throws Exception {
        // Without the phone permission no IMEI can be read. Events queued before the OAID arrives
        // must still be reported, each exactly once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        main.initSdk(activity, listener); // the OAID comes later, on the main thread
        SdkRoleData role = new SdkRoleData("r1", 1, "hero", 12, "s7", null);
        sdk.onLoginedRequest(new SdkLoginData("acc-1", "sess-1"), 4);
        sdk.createRole(role);
        sdk.enterGame(role);
        sdk.onPaidRequest(order("order-1", 650), 10);
        settle();
        report("/ZqLogin");
        report("/ZqCreateRole");
        report("/ZqPay");
        // The same two role-login reports as in the test with the permission.
        assertEquals(2, StatsService.reports("/ZqRoleLogin").size());
    }

    @Test
    public void withoutImeiEachWaitingEventIsSentOnceTheOaidComes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A null device id leaves only the OAID derived from the Android id, which comes later.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c71e04b8d36"); // gives an OAID
        main.initSdk(activity, listener); // the OAID comes later, on the main thread
        // enterGame comes before login here, so the role event waits for both the login and the
        // OAID.
        sdk.enterGame(new SdkRoleData("r1", 1, "hero", 12, "s7", null));
        sdk.onLoginedRequest(new SdkLoginData("acc-1", "sess-1"), 4);
        settle();
        // 2.5 seconds covers at least two of the waiting tasks' one-second checks. The settle()
        // after it then drains the reports they send.
        Thread.sleep(2500); // the waiting tasks look every second
        settle();
        report("/ZqActivation");
        report("/ZqLogin");
        // The role-login report must carry the OAID rather than the placeholder "unknown".
        assertFalse(report("/ZqRoleLogin").getString("act_unique_id").equals("unknown"));
    }

    @Test
    public void antiAddictionWarnsMinorsAndLogsOutWhenTheServerSays() throws Exception {
        TipService.message = "未成年玩家请注意休息";
        // This config turns on the device limit with dflag 1. The heartbeat answer ts 120 with
        // pflag 0 is what makes the server order the logout.
        initSdk("{\"lflag\":0,\"dflag\":1}");
        SdkApiService.answer("AccountHeartBeat", "{\"ts\":120,\"pflag\":0}");
        SdkApiService.answer("DeviceTimeLimit", "{\"pflag\":0}");
        // Status 12 marks a minor. The tip from TipService is shown as soon as the main looper
        // runs, before any background work.
        main.onResult(29, "12");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未成年玩家请注意休息", ShadowToast.getTextOfLatestToast());
        settle();
        // The single heartbeat leads to the LOGOUT_TIP toast, one logout, and a code-29 result to
        // the game.
        assertEquals(1, SdkApiService.calls("AccountHeartBeat"));
        assertEquals(LOGOUT_TIP, ShadowToast.getTextOfLatestToast());
        assertEquals(1, logouts());
        assertEquals(29, listener.last("result").getInt("code"));

        main.onResult(30, "-1"); // not verified: the device's play time decides
        settle();
        // One DeviceTimeLimit query answered with pflag 0 leads to a second logout.
        assertEquals(1, SdkApiService.calls("DeviceTimeLimit"));
        assertEquals(2, logouts());
    }

    @Test
    public void exitAsksFirstThenTellsTheGame() throws Exception {
        initSdk(null);
        // Back shows an AlertDialog. The negative button dismisses it without telling the game
        // anything.
        sdk.defaultOnkeyBack();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(listener.heard.toString().contains("exit"));

        sdk.defaultOnkeyBack();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button, the exit answer is posted to the main looper, so it is idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.heard.contains("exit {}"));
    }
}

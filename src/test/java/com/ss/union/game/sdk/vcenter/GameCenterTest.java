/*
 * Checks the game-center side of sign-in. VBridgeFragment reports the host's account through
 * AccountLoginManager, AccountManager asks the host for login state and hands sign-in to the game,
 * and RouterFactory's router starts activities and dispatches lifecycle events. GameCenterHost's
 * static fields set what the host answers: whether it runs, its account type and its user. setUp
 * and tearDown set and reset them because they outlive each test. ServerStandIn's received
 * requests are cleared before each test, so a test can read the order of sign-in calls.
 */
package com.ss.union.game.sdk.vcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ss.union.game.sdk.account.AccountResults;
import com.ss.union.game.sdk.account.cloud.CloudLoginCallBack;
import com.ss.union.game.sdk.account.cloud.CloudLoginHelper;
import com.ss.union.game.sdk.account.fragment.gamecenter.VBridgeFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.common.util.SdkContext;
import com.ss.union.game.sdk.core.base.account.AccountUtils;
import com.ss.union.game.sdk.core.base.account.model.AutoLoginInfo;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.vcenter.account.listener.LoginListener;
import com.ss.union.game.sdk.vcenter.account.login.AccountManager;
import com.ss.union.game.sdk.vcenter.common.router.ActivityRouter;
import com.ss.union.game.sdk.vcenter.intent.LifecycleDispatcher;
import com.ss.union.game.sdk.vcenter.intent.RouterFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ServerStandIn;
import standin.gamecenter.GameCenterHost;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    /**
     * This is the host whose received requests staleSavedSignInFallsBackToANewGuest lists.
     */
    private static final String SIGN_IN = "account.sdkhost.example";
    private ActivityController<Activity> controller;
    private final AccountResults account = new AccountResults();

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        ServerStandIn.clearReceived();
        SdkContext.init(RuntimeEnvironment.getApplication());
        // The host answers by default; accountManagerAsksTheHost turns it off once.
        GameCenterHost.running = true;
        account.listen();
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        GameCenterHost.running = false;
        GameCenterHost.accountType = "none";
        GameCenterHost.user = null;
        controller.pause().stop().destroy();
    }

    @Test
    public void bridgeReportsTheHostAccountAndItsCancel() {
        // With an account on the host, login (1) and bind (2) report success with that user's id.
        // With none, switch (3) reports fail code -1004.
        GameCenterHost.accountType = "account";
        GameCenterHost.user = new User();
        GameCenterHost.user.userId = "host-1";
        bridge(1);
        assertEquals("[success 1]", account.results.toString());
        assertEquals("host-1", account.user.userId);
        bridge(2);
        assertEquals("success 2", account.results.get(1));

        GameCenterHost.accountType = "none";
        bridge(3);
        assertEquals("fail -1004 3", account.results.get(2));
    }

    @Test
    public void guestHostGoesOnWithTheSavedSignIn() {
        final List<User> guest = new ArrayList<>();
        // A guest signs in first, giving a saved sign-in for the guest host to continue with.
        CloudLoginHelper.visitorLogin(new CloudLoginCallBack() {
            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSuccess(User u) {
                guest.add(u);
            }
        });
        AccountResults.settle(() -> !guest.isEmpty());
        GameCenterHost.accountType = "guest";
        bridge(1);
        assertEquals("[success 1]", account.results.toString());
        assertEquals(guest.get(0).userId, account.user.userId);
        // The host also gets a report whose JSON holds success true.
        assertTrue(GameCenterHost.lastReport.contains("\"success\":true"));
    }

    @Test
    public void staleSavedSignInFallsBackToANewGuest() {
        AutoLoginInfo saved = new AutoLoginInfo();
        // This is a saved auto sign-in whose token, "stale", must not come back in the reported
        // user.
        saved.autoLogin = true;
        saved.account = new User();
        saved.account.token = "stale";
        AccountUtils.save(RuntimeEnvironment.getApplication(), saved);
        GameCenterHost.accountType = "guest";
        bridge(1);
        assertEquals("[success 1]", account.results.toString());
        assertTrue(account.user.guest);
        // The reported user is a fresh guest, not the saved one.
        assertNotEquals("stale", account.user.token);
        List<String> paths = new ArrayList<>();
        for (ServerStandIn.Request r : ServerStandIn.received(SIGN_IN)) {
            paths.add(r.path);
        }
        // continue auto login fails, the page opens afresh, the guest auto login fails, a new guest signs in
        assertEquals("[/auto/login, /auto/login, /guest/login]", paths.toString());
    }

    @Test
    public void accountManagerAsksTheHost() {
        List<Boolean> states = Collections.synchronizedList(new ArrayList<Boolean>());
        GameCenterHost.running = false;
        // With the host stopped the answer is false. Then none, guest and account give false,
        // false and true, in that order.
        AccountManager.getInstance().checkLoginState(states::add);
        GameCenterHost.running = true;
        for (String type : new String[]{"none", "guest", "account"}) {
            GameCenterHost.accountType = type;
            int before = states.size();
            AccountManager.getInstance().checkLoginState(states::add);
            // Each round waits for its own answer, counted from the size before the call.
            AccountResults.settle(() -> states.size() > before);
        }
        assertEquals("[false, false, false, true]", states.toString());

        // a host without an account hands the sign-in to the game
        GameCenterHost.accountType = "none";
        final List<LoginResult> handed = new ArrayList<>();
        // With no account on the host, login hands the game a LoginResult through onLoginSuccess,
        // and its session must not be empty.
        AccountManager.getInstance().login("portrait", new LoginListener() {
            @Override
            public void onSuccess(int type, User u) {
            }

            @Override
            public void onFailure(int type, int code, String msg, String e) {
            }

            @Override
            public void onLoginSuccess(LoginResult result) {
                handed.add(result);
            }
        });
        AccountResults.settle(() -> !handed.isEmpty());
        assertFalse(handed.get(0).session.isEmpty());
    }

    @Test
    public void routerStartsActivitiesAndDispatchesLifecycle() throws Exception {
        Router router = RouterFactory.create();
        Intent intent = new Intent("game.center.OPEN");
        // Request 1002 starts the intent for a result, taking the request code from
        // for_result_code, which is 7 here.
        ActivityRouter.RouteRequest start = new ActivityRouter.RouteRequest(1002, new JSONObject().put("for_result_code", 7));
        assertTrue(router.route(start, intent).isSuccess());
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("game.center.OPEN", started.intent.getAction());

        final List<String> dispatched = new ArrayList<>();
        LifecycleDispatcher.Listener listener = () -> dispatched.add("dispatch");
        LifecycleDispatcher.getInstance().addListener(listener);
        // Request 1003 notifies the dispatcher's listeners once the main looper runs.
        assertTrue(router.route(new ActivityRouter.RouteRequest(1003, null), intent).isSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the listener stops the singleton dispatcher from keeping it for later tests.
        LifecycleDispatcher.getInstance().removeListener(listener);
        assertEquals("[dispatch]", dispatched.toString());

        // An unknown request code, 42, fails.
        assertFalse(router.route(new ActivityRouter.RouteRequest(42, null), intent).isSuccess());
    }

    /** Opens the game-center bridge page for login (1), bind (2) or switch (3) and waits for its result. */
    private void bridge(int apiType) {
        // Counting first makes the wait end on the one new result this page adds.
        int before = account.results.size();
        VBridgeFragment page = new VBridgeFragment();
        Bundle args = new Bundle();
        args.putInt(VBridgeFragment.apiTypeKey, apiType);
        page.setArguments(args);
        // DialogBuilder shows the page with no activity passed in, and results reach account
        // through the listener set in setUp.
        new DialogBuilder(page).show();
        AccountResults.settle(() -> account.results.size() > before);
    }

}

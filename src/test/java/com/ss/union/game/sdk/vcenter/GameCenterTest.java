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

import com.ss.union.game.sdk.account.cloud.CloudLoginCallBack;
import com.ss.union.game.sdk.account.cloud.CloudLoginHelper;
import com.ss.union.game.sdk.account.fragment.gamecenter.VBridgeFragment;
import com.ss.union.game.sdk.account.manager.AccountLoginManager;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ServerStandIn;
import standin.gamecenter.GameCenterHost;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    private static final String SIGN_IN = "account.sdkhost.example";
    private ActivityController<Activity> controller;
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    private User user;

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        ServerStandIn.clearReceived();
        SdkContext.init(RuntimeEnvironment.getApplication());
        GameCenterHost.running = true;
        AccountLoginManager.getInstance().setListener(new AccountLoginManager.Listener() {
            @Override
            public void onSuccess(User u, int type) {
                user = u;
                results.add("success " + type);
            }

            @Override
            public void onFail(int code, String msg, int type) {
                results.add("fail " + code + " " + type);
            }

            @Override
            public void onExit() {
                results.add("exit");
            }
        });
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
        GameCenterHost.accountType = "account";
        GameCenterHost.user = new User();
        GameCenterHost.user.userId = "host-1";
        bridge(1);
        assertEquals("[success 1]", results.toString());
        assertEquals("host-1", user.userId);
        bridge(2);
        assertEquals("success 2", results.get(1));

        GameCenterHost.accountType = "none";
        bridge(3);
        assertEquals("fail -1004 3", results.get(2));
    }

    @Test
    public void guestHostGoesOnWithTheSavedSignIn() {
        final List<User> guest = new ArrayList<>();
        CloudLoginHelper.visitorLogin(new CloudLoginCallBack() {
            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSuccess(User u) {
                guest.add(u);
            }
        });
        settle(() -> !guest.isEmpty());
        GameCenterHost.accountType = "guest";
        bridge(1);
        assertEquals("[success 1]", results.toString());
        assertEquals(guest.get(0).userId, user.userId);
        assertTrue(GameCenterHost.lastReport.contains("\"success\":true"));
    }

    @Test
    public void staleSavedSignInFallsBackToANewGuest() {
        AutoLoginInfo saved = new AutoLoginInfo();
        saved.autoLogin = true;
        saved.account = new User();
        saved.account.token = "stale";
        AccountUtils.save(RuntimeEnvironment.getApplication(), saved);
        GameCenterHost.accountType = "guest";
        bridge(1);
        assertEquals("[success 1]", results.toString());
        assertTrue(user.guest);
        assertNotEquals("stale", user.token);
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
        AccountManager.getInstance().checkLoginState(states::add);
        GameCenterHost.running = true;
        for (String type : new String[]{"none", "guest", "account"}) {
            GameCenterHost.accountType = type;
            int before = states.size();
            AccountManager.getInstance().checkLoginState(states::add);
            settle(() -> states.size() > before);
        }
        assertEquals("[false, false, false, true]", states.toString());

        // a host without an account hands the sign-in to the game
        GameCenterHost.accountType = "none";
        final List<LoginResult> handed = new ArrayList<>();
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
        settle(() -> !handed.isEmpty());
        assertFalse(handed.get(0).session.isEmpty());
    }

    @Test
    public void routerStartsActivitiesAndDispatchesLifecycle() throws Exception {
        Router router = RouterFactory.create();
        Intent intent = new Intent("game.center.OPEN");
        ActivityRouter.RouteRequest start = new ActivityRouter.RouteRequest(1002, new JSONObject().put("for_result_code", 7));
        assertTrue(router.route(start, intent).isSuccess());
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("game.center.OPEN", started.intent.getAction());

        final List<String> dispatched = new ArrayList<>();
        LifecycleDispatcher.Listener listener = () -> dispatched.add("dispatch");
        LifecycleDispatcher.getInstance().addListener(listener);
        assertTrue(router.route(new ActivityRouter.RouteRequest(1003, null), intent).isSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        LifecycleDispatcher.getInstance().removeListener(listener);
        assertEquals("[dispatch]", dispatched.toString());

        assertFalse(router.route(new ActivityRouter.RouteRequest(42, null), intent).isSuccess());
    }

    /** Opens the game-center bridge page for login (1), bind (2) or switch (3) and waits for its result. */
    private void bridge(int apiType) {
        int before = results.size();
        VBridgeFragment page = new VBridgeFragment();
        Bundle args = new Bundle();
        args.putInt(VBridgeFragment.apiTypeKey, apiType);
        page.setArguments(args);
        new DialogBuilder(page).show();
        settle(() -> results.size() > before);
    }

    /** Lets the main looper and the requests run until done, at most three seconds. */
    private static void settle(BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

/*
 * Drives the SDK's phone, guest, bind, switch and social sign-in pages inside a Robolectric
 * activity, and checks the toasts, page stack and AccountLoginManager reports they produce. Each
 * test starts ServerStandIn, clears the agreement flag and registers an AccountResults listener
 * before the activity is built. Helpers find the login dialog by its tag, read views off its top
 * page, and chain the steps of a phone sign-in: tick the privacy box, enter the number, press
 * next, wait for the code field, then enter the code from SignInService.
 */
package com.ss.union.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ss.union.game.sdk.account.fragment.normal.NormalBindFragment;
import com.ss.union.game.sdk.account.fragment.normal.NormalLoginFragment;
import com.ss.union.game.sdk.account.fragment.normal.NormalSwitchFragment;
import com.ss.union.game.sdk.account.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.MainDialog;
import com.ss.union.game.sdk.common.util.SdkContext;
import com.ss.union.game.sdk.core.agreement.AgreementManager;
import com.zqh5.gfcsy.libzqsdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.ServerStandIn;
import standin.SignInService;
import standin.social.SocialPlatform;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private ActivityController<Activity> controller;
    private final AccountResults account = new AccountResults();

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        SdkContext.init(RuntimeEnvironment.getApplication());
        // Each test starts with the agreement not accepted, so the pages need the privacy box
        // ticked before they send anything.
        AgreementManager.setAgreed(false);
        account.listen();
        // dialog() looks the pages up in this activity's fragment manager, so the activity must
        // exist before any page is shown.
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void wrongCodeIsRefusedAndCleared() {
        NormalLoginFragment.show(null, false);
        requestCode("13800138001");
        EditText code = top(R.id.sms_code_et);
        // This is a code the sign-in service does not accept, so the page must toast, empty the
        // field and report nothing to the listener.
        code.setText("0000");
        // Any toast ends the wait, and the next line then checks its text.
        AccountResults.settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", code.getText().toString());
        assertTrue(account.results.isEmpty());
    }

    @Test
    public void noCodeIsRequestedWithoutAgreementOrForAShortPhone() {
        ServerStandIn.clearReceived();
        NormalLoginFragment.show(null, false);
        AccountResults.settle(() -> dialog() != null);
        EditText phone = top(R.id.lg_et_input_phone);
        phone.setText("13800138002");
        // Without the agreement, both the next button and the keyboard's done action refuse with
        // one toast each, which is why two toasts are counted.
        top(R.id.lg_btn_next).performClick();
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A condition that never holds runs the full three seconds, giving any request time to go
        // out.
        AccountResults.settle(() -> false);
        assertEquals("阅读并同意底部相关协议才可登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        ((CheckBox) top(R.id.lg_privacy_checkbox)).setChecked(true);
        // Agreement is now given, but seven digits are too short, so the done action must still
        // send no code request.
        phone.setText("1598877");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AccountResults.settle(() -> false);
        assertTrue(ServerStandIn.received("account.sdkhost.example").isEmpty());
    }

    @Test
    public void backOnAStackedPageGoesBackOnePage() {
        NormalLoginFragment.show(null, false);
        AccountResults.settle(() -> dialog() != null);
        // Pushes the bind page on top of the login page by passing the login page as its parent.
        NormalBindFragment.show((BaseFragment) dialog().getFragments().get(0), false);
        AccountResults.settle(() -> dialog().getFragments().size() == 2);
        View back = top(R.id.lg_btn_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        // Back on a stacked page pops only that page: the login page stays on top and nothing is
        // reported.
        back.performClick();
        AccountResults.settle(() -> dialog().getFragments().size() == 1);
        assertTrue(dialog().getFragments().get(0) instanceof NormalLoginFragment);
        assertTrue(account.results.isEmpty());
    }

    @Test
    public void guestThenBindAndSwitchReportWithTheirType() {
        NormalLoginFragment.show(null, false);
        AccountResults.settle(() -> dialog() != null);
        ((CheckBox) top(R.id.lg_privacy_checkbox)).setChecked(true);
        top(R.id.lg_login_visitor_view).performClick();
        AccountResults.settle(() -> !account.results.isEmpty());
        // The success type tells the path: 1 for the guest sign-in here, 2 for bind and 3 for
        // switch below.
        assertEquals("[success 1]", account.results.toString());
        assertTrue(account.user.guest);
        assertEquals("", SignInService.mobileOf(account.user.token));
        String guestId = account.user.userId;

        // Binding a phone to the guest keeps its userId and clears the guest flag.
        NormalBindFragment.show(null, false);
        signInByPhone("13900139000");
        assertEquals("success 2", account.results.get(1));
        assertEquals(guestId, account.user.userId);
        assertFalse(account.user.guest);

        NormalSwitchFragment.show(null, false);
        signInByPhone("13700137000");
        assertEquals("success 3", account.results.get(2));
        assertEquals("13700137000", SignInService.mobileOf(account.user.token));
    }

    @Test
    public void declinedOrOfflineSocialSignInOnlyToasts() {
        SocialPlatform.userDeclines = true;
        try {
            NormalLoginFragment.show(null, false);
            Activity entry = socialSignIn();
            assertTrue(entry.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("用户取消授权", ShadowToast.getTextOfLatestToast());
            // the same answer once more, with no sign-in waiting for it, still closes its page
            assertTrue(Robolectric.buildActivity(TikTokLoginEntryActivity.class, entry.getIntent()).setup().get().isFinishing());

            ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, pressing the social button again must only toast, start no
            // activity, report nothing and leave the dialog open.
            shadowOf(cm).setActiveNetworkInfo(null);
            top(R.id.lg_login_dy_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("网络异常，请保持网络连接畅通，再重新操作", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(account.results.isEmpty());
            assertTrue(dialog() != null);
        } finally {
            SocialPlatform.userDeclines = false;
        }
    }

    /** Presses the social button and lets the social SDK's answer reach the entry activity it starts. */
    private Activity socialSignIn() {
        AccountResults.settle(() -> dialog() != null);
        ((CheckBox) top(R.id.lg_privacy_checkbox)).setChecked(true);
        top(R.id.lg_login_dy_view).performClick();
        // The intent the button started is handed back as the launch intent of
        // TikTokLoginEntryActivity, and setup runs its create, start and resume.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(TikTokLoginEntryActivity.class, answer).setup().get();
    }

    private void requestCode(String mobile) {
        AccountResults.settle(() -> dialog() != null);
        ((CheckBox) top(R.id.lg_privacy_checkbox)).setChecked(true);
        ((EditText) top(R.id.lg_et_input_phone)).setText(mobile);
        top(R.id.lg_btn_next).performClick();
        // The code field exists only on the code page, so its appearance on top marks the code
        // request as answered.
        AccountResults.settle(() -> top(R.id.sms_code_et) != null);
    }

    private void signInByPhone(String mobile) {
        // Counting first makes the wait end on the one new result this sign-in adds, not on
        // earlier ones.
        int before = account.results.size();
        requestCode(mobile);
        ((EditText) top(R.id.sms_code_et)).setText(SignInService.codeFor(mobile));
        AccountResults.settle(() -> account.results.size() > before);
    }

    private MainDialog dialog() {
        MainDialog dialog = (MainDialog) controller.get().getFragmentManager().findFragmentByTag("lg_dialog");
        // Returns null unless the tagged dialog exists and its window is showing, so waits on
        // dialog() != null or == null follow what the user would see.
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog;
    }

    /** The view of the given id on the top page of the dialog. */
    private <T extends View> T top(int id) {
        List<Fragment> pages = dialog().getFragments();
        // The last fragment is the top of the stack. This throws if the dialog is not showing.
        return pages.get(pages.size() - 1).getView().findViewById(id);
    }

}

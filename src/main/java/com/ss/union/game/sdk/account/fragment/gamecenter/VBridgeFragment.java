/*
 * Drives the login, bind and switch-account flows without a view of its own: onCreateView returns
 * null and all work starts in onCreate. onCreate reads the operation type from its arguments,
 * builds a route URL with AccountRouter, and passes it to VCenterConfig's login or bind entry. The
 * login listener either finishes directly or falls back to a cloud login: a guest login through
 * startGuestLogin, or an auto login with the stored token. Each failure goes through onLoginFail,
 * which passes the error and the operation type (1 login, 2 bind, 3 switch) to
 * AccountLoginManager. The fragment registers with LifecycleDispatcher in onCreate and unregisters
 * in onDestroy.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.account.tracker.AccountEventTracker;
import com.ss.union.game.sdk.account.manager.AccountLoginManager;
import com.ss.union.game.sdk.account.cloud.CloudLoginCallBack;
import com.ss.union.game.sdk.account.cloud.CloudLoginHelper;
import com.ss.union.game.sdk.common.util.ActivityStack;
import com.ss.union.game.sdk.common.util.ResUtils;
import com.ss.union.game.sdk.common.util.ThreadUtil;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.account.AccountUtils;
import com.ss.union.game.sdk.core.base.account.model.AutoLoginInfo;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.vapp.VAppLog;
import com.ss.union.game.sdk.vcenter.VCenterConfig;
import com.ss.union.game.sdk.vcenter.account.listener.AccountResultListener;
import com.ss.union.game.sdk.vcenter.account.AccountRouter;
import com.ss.union.game.sdk.vcenter.account.listener.LoginListener;
import com.ss.union.game.sdk.vcenter.route.RouteRequest;
import com.ss.union.game.sdk.vcenter.intent.LifecycleDispatcher;
import com.ss.union.game.sdk.vcenter.LoginResult;

public class VBridgeFragment extends BaseFragment implements LifecycleDispatcher.Listener {

    /**
     * Argument key for the operation: 1 login, 2 bind, 3 switch. It is read with getInt, so a
     * missing value gives 0 and onCreate starts no flow.
     */
    public static final String apiTypeKey = "KEY_API_TYPE";

    /**
     * Argument key for the close-button flag. It is read in onCreate and again when
     * continueAutoLoginCallback reopens the login route.
     */
    public static final String showCloseBtnKey = "KEY_SHOW_CLOSE_BTN";

    /**
     * Argument key that, when true, makes onCreate call reset() on the route builder before
     * building, the same builder step the delayed retry in continueAutoLoginCallback uses.
     */
    public static final String fromAutoLoginFailKey = "KEY_FROM_AUTO_LOGIN_FAIL";


    /**
     * Stored auto-login record loaded by startGuestLogin. guestAutoLoginCallback writes it back
     * with autoLogin cleared.
     */
    private AutoLoginInfo accountModel;

    private static final String vAccountKey = "V_ACCOUNT";

    /**
     * Result of a plain visitor login. startGuestLogin uses it directly, and
     * guestAutoLoginCallback uses it as its fallback. Successes and failures are recorded in
     * LoginResultHolder.
     */
    private CloudLoginCallBack guestLoginCallback = new CloudLoginCallBack() {
        @Override
        public void onFail(int errorCode, String errorMsg) {
            VAppLog.VAppLogger.log("visitor Login fail code = " + errorCode + " msg = " + errorMsg);
            LoginResultHolder.reportLogin(false, errorCode, errorMsg);
            hideLoading();
            AccountEventTracker.trackResult("guest", false, errorCode);
            PageStater.V1.onEvent("login_fail", "GUEST",
                    "manual", errorCode, 6L);
            // Code 50000 is handed to AccountLoginManager as a failure and followed by retry(). It
            // returns before the toast and onLoginFail, so this page is not closed here.
            if (errorCode == 50000) {
                AccountLoginManager.getInstance().notifyFail(errorCode, errorMsg,1);
                AccountLoginManager.getInstance().retry();
                return;
            }
            // The toast shows the code and message joined by a colon, for example errorCode 40001
            // with message "x" shows "40001:x".
            ToastUtils.getInstance().show(errorCode + ":" + errorMsg);
            onLoginFail(1, errorCode, errorMsg);
        }

        @Override
        public void onSuccess(User user) {
            VAppLog.VAppLogger.log("visitor Login success");
            hideLoading();
            PageStater.V1.onEvent("login_success", "GUEST", "manual");
            notifyLoginSuccess(user,1);
            AccountEventTracker.trackResult("guest", true, 0);
            LoginResultHolder.reportLogin(true, 0, "");
        }
    };

    /**
     * Callback for auto login with a saved token. On codes 10000, 10001, 10010 and 10012 it saves
     * autoLogin as false, so the next startGuestLogin will not reuse the token, then falls back to a
     * visitor login through guestLoginCallback.
     */
    private CloudLoginCallBack guestAutoLoginCallback = new CloudLoginCallBack() {
        @Override
        public void onFail(int errorCode, String errorMsg) {
            VAppLog.VAppLogger.log("visitor auto Login, from auto login fail, "
                    + errorCode + ":" + errorMsg);
            hideLoading();
            PageStater.V1.onEvent("login_fail", "guest",
                    "manual", errorCode, 6L);

            // For these codes, auto login is turned off and a new visitor login is started
            if (errorCode == 10000 ||
                    errorCode == 10001 ||
                    errorCode == 10010 ||
                    errorCode == 10012) {
                // accountModel is set only in startGuestLogin, so it can be null here; in that case
                // the saved flag stays as it was.
                if (accountModel != null) {
                    accountModel.autoLogin = false;
                    AccountUtils.save(ActivityStack.getTopActivity(), accountModel);
                }
                CloudLoginHelper.visitorLogin(guestLoginCallback);
                return;
            }

            LoginResultHolder.reportLogin(false, errorCode, errorMsg);
            ToastUtils.getInstance().show(errorCode + ":" + errorMsg);
            onLoginFail(1, errorCode, errorMsg);
        }

        @Override
        public void onSuccess(User user) {
            VAppLog.VAppLogger.log("visitor auto Login success");
            hideLoading();
            notifyLoginSuccess(user,1);
            LoginResultHolder.reportLogin(true, 0, "");
        }
    };

    /**
     * Result of the auto login started from onContinueAutoLogin with AccountUtils.getToken().
     * Unlike guestAutoLoginCallback, it records every failure in LoginResultHolder before it
     * checks the code.
     */
    private CloudLoginCallBack continueAutoLoginCallback = new CloudLoginCallBack() {
        @Override
        public void onFail(int errorCode, String errorMsg) {
            VAppLog.VAppLogger.log("auto Login, from auto login fail, "
                    + errorCode + ":" + errorMsg);
            LoginResultHolder.reportLogin(false, errorCode, errorMsg);
            hideLoading();
            PageStater.V1.onEvent("login_fail", "guest",
                    "manual", errorCode, 6L);
            // For these codes, the login page is opened again after a short delay
            if (errorCode == 10000 ||
                    errorCode == 10001 ||
                    errorCode == 10010 ||
                    errorCode == 10012) {
                // Runs after 50 ms through ThreadUtil. It rebuilds the route with reset() and the
                // saved close-button flag, then calls startLogin, so the VCenter login page opens
                // again in place of a failure report.
                ThreadUtil.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean showCloseBtn = getArguments().getBoolean(showCloseBtnKey);
                        RouteRequest request = AccountRouter.newRequest()
                                .withFragmentFlag(hasMultipleFragments())
                                .withCloseButton(showCloseBtn)
                                .reset()
                                .build();
                        startLogin(request.getUrl());
                    }
                }, 50);
                return;
            }

            ToastUtils.getInstance().show(errorCode + ":" + errorMsg);
            onLoginFail(1, errorCode, errorMsg);
        }

        @Override
        public void onSuccess(User user) {
            VAppLog.VAppLogger.log("auto Login, from auto login success");
            hideLoading();
            notifyLoginSuccess(user,1);
            LoginResultHolder.reportLogin(true, 0, "");
        }
    };

    /**
     * Returns no view, so nothing is drawn. getLayoutName also returns null to match.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected String getLayoutName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the dispatcher holds this fragment only
        // while it exists.
        LifecycleDispatcher.getInstance().addListener(this);
        // getArguments() is used without a null check, so the fragment must be created with a
        // Bundle. checkArguments always returns true and does not enforce this.
        Bundle bundle = getArguments();
        int apiType = bundle.getInt(apiTypeKey);
        boolean showCloseBtn = bundle.getBoolean(showCloseBtnKey);
        boolean fromAutoLoginFail = bundle.getBoolean(fromAutoLoginFailKey, false);

        RouteRequest.Builder builder = AccountRouter.newRequest();
        if (fromAutoLoginFail) {
            builder.reset();
        }

        RouteRequest request = builder
                .withFragmentFlag(hasMultipleFragments())
                .withCloseButton(showCloseBtn)
                .build();
        // The URL carries the multiple-fragments flag and the close-button flag. When
        // fromAutoLoginFail is true, the builder state is reset first.
        String schemaUrl = request.getUrl();

        // Login and switch both go through VCenterConfig.login, each with its own listener. Bind
        // uses VCenterConfig.bind. Any other apiType starts nothing.
        if (apiType == 1) {
            startLogin(schemaUrl);
        } else if (apiType == 3) {
            startSwitchAccount(schemaUrl);
        } else if (apiType == 2) {
            startBindAccount(schemaUrl);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean checkArguments(Bundle args) {
        return true;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Guest entry. If the config forbids guest login it shows a tip, reports the failure and returns
     * before showLoading, so no spinner is left showing.
     */
    protected void startGuestLogin() {
        if (!ConfigManager.LoginConfig.isAllowGuestLoginSwitch()) {
            ToastUtils.getInstance().show(ResUtils.getString("cp_not_allow_guest_login_tip"));
            Logger.log("fun_account 帐号", "cp do not allow guest login");
            AccountLoginManager.getInstance().notifyFail(-1, ResUtils.getString("cp_not_allow_guest_login_tip"), 1);
            return;
        }

        VAppLog.VAppLogger.log("visitorOauth");
        PageStater.V1.onEvent("click_login", "GUEST");
        showLoading();
        // The record is loaded from the top activity each time, so a saved token is reused only
        // while its autoLogin flag is still true.
        accountModel = AccountUtils.load(ActivityStack.getTopActivity());
        if (accountModel != null && accountModel.autoLogin) {
            VAppLog.VAppLogger.log("auto Login, login select");
            PageStater.V1.onEvent("new_auto_login", "GUEST");
            // Uses the token from the loaded record. The continue-auto-login path uses
            // AccountUtils.getToken() instead.
            CloudLoginHelper.autoLogin(accountModel.account.token, guestAutoLoginCallback);
        } else {
            VAppLog.VAppLogger.log("visitor Login, login select");
            CloudLoginHelper.visitorLogin(guestLoginCallback);
        }
    }

    /**
     * from is the operation type passed on to AccountLoginManager: 1 for login, 3 for switch.
     */
    private void notifyLoginSuccess(User user,int from) {
        AccountLoginManager.getInstance().notifySuccess(user,from);
    }

    /**
     * The four listener outcomes map as follows: guest, which stores the LoginResult and runs
     * startGuestLogin; continue auto login, which stores it and runs an auto login with the stored
     * token; success, which notifies with type 1; and failure, which goes to onLoginFail with type
     * 1.
     */
    private void startLogin(String url) {
        VAppLog.VAppLogger.log("login start " + url);
        VCenterConfig.getInstance().login(url, new LoginListener() {
            @Override
            public void onGuestNormalLogin(LoginResult loginResult) {
                VAppLog.VAppLogger.log("login start onGuestNormalLogin");
                // The dialog is closed before the cloud login starts. After that, only the
                // callbacks' showLoading and hideLoading calls and the toasts give feedback.
                dismissDialog();
                LoginResultHolder.loginResult = loginResult;
                startGuestLogin();
            }

            @Override
            public void onContinueAutoLogin(LoginResult loginResult) {
                VAppLog.VAppLogger.log("login start onContinueAutoLogin");
                dismissDialog();
                LoginResultHolder.loginResult = loginResult;
                CloudLoginHelper.autoLogin(AccountUtils.getToken(), continueAutoLoginCallback);
            }

            @Override
            public void onSuccess(int loginType, User user) {
                VAppLog.VAppLogger.log("login start onSuccess");
                dismissSafely();
                notifyLoginSuccess(user,1);
            }

            @Override
            public void onFailure(int loginType, int errorCode, String errorMsg, String extra) {
                VAppLog.VAppLogger.log("login start onFail " + errorCode + " " + errorMsg);
                dismissSafely();
                onLoginFail(1, errorCode, errorMsg);
            }
        });
    }

    /**
     * For example, -301 becomes -1004, so the dialog is dismissed and notifyFail gets -1004. Any
     * other code is passed on unchanged and does not close the page here.
     */
    private void onLoginFail(int type,int errorCode,String errorMsg) {
        // -301 is reported as -1004, which also closes this page
        if (errorCode == -301) {
            errorCode = -1004;
        }
        if (errorCode == -1004) {
            dismissDialog();
        }
        AccountLoginManager.getInstance().notifyFail(errorCode, errorMsg,type);
    }

    /**
     * Switching reuses VCenterConfig.login with an AccountResultListener. Success notifies with
     * type 3, and failure goes to onLoginFail with type 3.
     */
    private void startSwitchAccount(String url) {
        VAppLog.VAppLogger.log("switchAccount start " + url);
        VCenterConfig.getInstance().login(url, new AccountResultListener() {
            @Override
            public void onSuccess(int type, User user) {
                VAppLog.VAppLogger.log("switchAccount start success ");
                dismissSafely();
                notifyLoginSuccess(user,3);
            }

            @Override
            public void onFailure(int loginType, int errorCode, String errorMsg, String extra) {
                VAppLog.VAppLogger.log("switchAccount start onFail " + errorCode + " " + errorMsg);
                dismissSafely();
                onLoginFail(3, errorCode, errorMsg);
            }
        });
    }

    /**
     * Binding uses VCenterConfig.bind. Success notifies with type 2, and failure closes the page
     * through dismissDialog rather than dismissSafely before onLoginFail with type 2.
     */
    private void startBindAccount(String url) {
        VAppLog.VAppLogger.log("bindAccount start " + url);
        VCenterConfig.getInstance().bind(url, new AccountResultListener() {
            @Override
            public void onSuccess(int type, User user) {
                VAppLog.VAppLogger.log("bindAccount start success");
                dismissSafely();
                AccountLoginManager.getInstance().notifySuccess(user,2);
            }

            @Override
            public void onFailure(int loginType, int errorCode, String errorMsg, String extra) {
                VAppLog.VAppLogger.log("bindAccount start onFail " + errorCode + " " + errorMsg);
                dismissDialog();
                onLoginFail(2, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleDispatcher.getInstance().removeListener(this);
    }

    /**
     * Returns a 10 ms animator that moves translationX from 0 to 0 on a null target, so the
     * fragment's transitions show no motion. If building the animator throws, it falls back to the
     * default animator.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        try {
            ObjectAnimator animator = ObjectAnimator.ofFloat(null, "translationX", 0, 0);
            animator.setDuration(10);
            return animator;
        } catch (Throwable e) {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }

    /**
     * Dispatches from LifecycleDispatcher are received but not acted on.
     */
    @Override
    public void onDispatch() {

    }
}

/*
 * Gives account operations (login-state check, user info, login, register and bind) through one
 * lazily created instance over VCenterService. The two queries pass a
 * ServiceBridge.ResponseCallback and read the response string. Login, register and bind wrap the
 * caller's listener in a request object and hand it to the service. Each wrapped callback re-posts
 * its result onto the main thread and skips the call when the listener is null.
 */
package com.ss.union.game.sdk.vcenter.account.login;

import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.ThreadUtil;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.vapp.VAppLog;
import com.ss.union.game.sdk.vcenter.VCenterConfig;
import com.ss.union.game.sdk.vcenter.ServiceBridge;
import com.ss.union.game.sdk.vcenter.VCenterService;
import com.ss.union.game.sdk.vcenter.LoginResult;
import com.ss.union.game.sdk.vcenter.account.listener.AccountResultListener;
import com.ss.union.game.sdk.vcenter.account.listener.LoginListener;
import com.ss.union.game.sdk.vcenter.account.api.IAccountManager;
import com.ss.union.game.sdk.vcenter.account.request.BindRequest;
import com.ss.union.game.sdk.vcenter.account.request.LoginRequest;
import com.ss.union.game.sdk.vcenter.account.request.RegisterRequest;
import com.ss.union.game.sdk.vcenter.account.callback.AccountCallback;
import com.ss.union.game.sdk.vcenter.common.ResultParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号
 */
public class AccountManager implements IAccountManager {

    /**
     * Fetched once in the constructor and used by every operation for the life of the instance.
     */
    private VCenterService service;

    private AccountManager() {
        service = VCenterService.getInstance();
    }

    public static AccountManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void checkLoginState(final LoginStateCallback callback) {
        // When VCenterConfig is disabled, the callback is answered with false on the calling
        // thread, and the service is never contacted.
        if (!VCenterConfig.getInstance().isEnabled()) {
            callback.onResult(false);
            return;
        }
        service.request(new ServiceBridge.ResponseCallback() {
            @Override
            public void onResponse(String response) throws RemoteException {
                try {
                    VAppLog.VAppLogger.debug("onFetchSuccess: " + response);
                    JSONObject object = new JSONObject(response);
                    String type = object.optString("accountType", "");
                    // A missing or empty accountType is only logged, and the method returns
                    // without calling the callback, so the caller gets no answer for that request.
                    if (TextUtils.isEmpty(type)) {
                        VAppLog.VAppLogger.debug("invalid accountType: " + response);
                        return;
                    }

                    // Both "none" and "guest" count as not logged in. Any other non-empty type
                    // counts as logged in: for example, {"accountType":"phone"} passes both checks
                    // and yields true.
                    if (TextUtils.equals(type, "none")) {
                        callback.onResult(false);
                        return;
                    }

                    if (TextUtils.equals(type, "guest")) {
                        callback.onResult(false);
                        return;
                    }

                    callback.onResult(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(false);
                }
            }
        });
    }

    @Override
    public void fetchUserInfo(final AccountCallback callback) {
        service.request(new ServiceBridge.ResponseCallback() {
            @Override
            public void onResponse(String response) throws RemoteException {
                // The raw response goes through ResultParser.parse. Unlike checkLoginState, there
                // is no enabled check here, and the result is not moved to the main thread.
                callback.onUserInfo(ResultParser.parse(response));
            }
        });
    }

    @Override
    public void login(final String screenOrientation, final LoginListener listener) {
        // The wrapper's four callbacks are each guarded for a null listener. The request is still
        // sent when the listener is null; its results are simply dropped.
        LoginRequest request = new LoginRequest(new LoginListener() {
            @Override
            public void onSuccess(final int loginType, final User user) {
                if (listener != null) {
                    // The results are final and captured by the Runnable, so the values delivered
                    // on the main thread are the ones the service passed in.
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(loginType, user);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int loginType, final int errCode, final String errMsg, final String exception) {
                if (listener != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(loginType, errCode, errMsg, exception);
                        }
                    });
                }
            }

            @Override
            public void onLoginSuccess(final LoginResult result) {
                if (listener != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoginSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onLoginFailure(final LoginResult result) {
                if (listener != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoginFailure(result);
                        }
                    });
                }
            }
        });
        // The wrapper must be built before this call because the request object carries it to the
        // service.
        service.sendLogin(screenOrientation, request);
    }

    @Override
    public void register(final String loginType, final AccountResultListener listener) {
        // Inside these callbacks, loginType is the int passed by the service and shadows the
        // String parameter of register.
        RegisterRequest request = new RegisterRequest(new AccountResultListener() {
            @Override
            public void onSuccess(final int loginType, final User user) {
                if (listener != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(loginType, user);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int loginType, final int errCode, final String errMsg, final String exception) {
                if (listener != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(loginType, errCode, errMsg, exception);
                        }
                    });
                }
            }
        });
        service.sendRegister(loginType, request);
    }

    @Override
    public void bindAccount(final String loginType, final AccountResultListener listener) {
        // Follows the same pattern as register. The inner int loginType shadows the outer String,
        // and results are re-posted to the main thread.
        BindRequest request = new BindRequest(new AccountResultListener(){
            @Override
            public void onSuccess(final int loginType, final User user) {
                if (listener != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(loginType, user);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int loginType, final int errCode, final String errMsg, final String exception) {
                if (listener != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(loginType, errCode, errMsg, exception);
                        }
                    });
                }
            }
        });
        service.sendBind(loginType, request);
    }

    /**
     * INSTANCE is created when getInstance first touches this holder, and class initialization
     * runs once, so concurrent first calls share one AccountManager.
     */
    private static class SingletonHolder {
        private static final AccountManager INSTANCE = new AccountManager();
    }
}

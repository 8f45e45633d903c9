package com.ss.union.game.sdk.vcenter;

import android.os.RemoteException;

import com.ss.union.game.sdk.core.vapp.VAppLog;
import com.ss.union.game.sdk.vcenter.account.request.BindRequest;
import com.ss.union.game.sdk.vcenter.account.request.LoginRequest;
import com.ss.union.game.sdk.vcenter.account.request.RegisterRequest;

import standin.gamecenter.GameCenterHost;

/**
 * Client of the game-center host app's account service. Without the host app every call is answered
 * with a failure.
 */
public class VCenterService {
    private static final VCenterService INSTANCE = new VCenterService();

    public static VCenterService getInstance() {
        return INSTANCE;
    }

    /** The host's service over IPC; null when the host app is not running. */
    ServiceBridge bridge() {
        // Connects anew on every call; nothing is cached here.
        return GameCenterHost.connect();
    }

    public void request(ServiceBridge.ResponseCallback callback) {
        send(null, null, callback);
    }

    public void sendLogin(String screenOrientation, LoginRequest request) {
        send("login", screenOrientation, request);
    }

    public void sendRegister(String loginType, RegisterRequest request) {
        send("register", loginType, request);
    }

    public void sendBind(String loginType, BindRequest request) {
        send("bind", loginType, request);
    }

    /** A null action asks for the account state. */
    public void send(String action, String arg, ServiceBridge.ResponseCallback callback) {
        // The bridge is fetched once, so the null check and the call both use the same one.
        ServiceBridge bridge = bridge();
        try {
            if (bridge == null) {
                if (callback != null) {
                    // This failure answer is given on the caller's thread, not a binder thread. A
                    // null callback hears nothing.
                    callback.onResponse("{\"code\":-1,\"msg\":\"游戏中心未启动\"}");
                }
            } else if (action == null) {
                // A null action means an account-state request, so arg is not used.
                bridge.request(callback);
            } else {
                bridge.send(action, arg, callback);
            }
        } catch (RemoteException e) {
            // On a RemoteException only this line is logged, and the callback gets no answer. A
            // null action prints as "null".
            VAppLog.VAppLogger.log("game center call " + action + " failed: " + e);
        }
    }
}

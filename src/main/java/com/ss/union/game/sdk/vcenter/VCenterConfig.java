package com.ss.union.game.sdk.vcenter;

import com.ss.union.game.sdk.vcenter.account.listener.AccountResultListener;
import com.ss.union.game.sdk.vcenter.account.listener.LoginListener;
import com.ss.union.game.sdk.vcenter.account.request.AccountRequest;
import com.ss.union.game.sdk.vcenter.account.request.BindRequest;
import com.ss.union.game.sdk.vcenter.account.request.LoginRequest;

/**
 * The game center (virtual center): on while the game-center host app runs; login, switch and bind then
 * open the host's account page at the given route.
 */
public class VCenterConfig {
    private static final VCenterConfig INSTANCE = new VCenterConfig();

    public static VCenterConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for a connection on every call, so it reflects whether the host runs right now.
     */
    public boolean isEnabled() {
        return VCenterService.getInstance().bridge() != null;
    }

    /**
     * A LoginListener is also an AccountResultListener, so passing one always picks this overload;
     * reaching "switch" with one needs a cast.
     */
    public void login(String url, LoginListener listener) {
        VCenterService.getInstance().sendLogin(url, new LoginRequest(listener));
    }

    /** Switch account. */
    public void login(String url, AccountResultListener listener) {
        // Sends the action "switch" with the url as the argument.
        VCenterService.getInstance().send("switch", url, new AccountRequest(listener));
    }

    public void bind(String url, AccountResultListener listener) {
        // Sends the action "bind" with the url as the argument.
        VCenterService.getInstance().sendBind(url, new BindRequest(listener));
    }
}

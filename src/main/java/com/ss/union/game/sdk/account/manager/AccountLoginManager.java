package com.ss.union.game.sdk.account.manager;

import android.os.Bundle;

import com.ss.union.game.sdk.account.fragment.gamecenter.VBridgeFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Hands the outcome of the login, bind and switch pages to the one who opened them. type: 1 login,
 * 2 bind, 3 switch; code -1004 is a cancel by the player.
 */
public class AccountLoginManager {

    public interface Listener {
        void onSuccess(User user, int type);

        void onFail(int code, String msg, int type);

        /** The player chose to leave from the login page. */
        void onExit();
    }

    private static final AccountLoginManager INSTANCE = new AccountLoginManager();
    /**
     * Holds one listener at a time, and setListener replaces it. With none set, notifications are
     * dropped.
     */
    private Listener listener;

    public static AccountLoginManager getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifySuccess(User user, int type) {
        if (listener != null) {
            listener.onSuccess(user, type);
        }
    }

    public void notifyFail(int code, String msg, int type) {
        if (listener != null) {
            listener.onFail(code, msg, type);
        }
    }

    /** Opens the game-center login again (the sign-in service asked for a retry, code 50000). */
    public void retry() {
        Bundle args = new Bundle();
        // 1 opens the page in login mode.
        args.putInt(VBridgeFragment.apiTypeKey, 1);
        VBridgeFragment page = new VBridgeFragment();
        page.setArguments(args);
        // Each call shows a new page. The listener is not notified here.
        new DialogBuilder(page).show();
    }

    public void notifyLoginExit() {
        if (listener != null) {
            listener.onExit();
        }
    }
}

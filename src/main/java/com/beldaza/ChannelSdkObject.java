package com.beldaza;

import android.util.Log;

import com.beldaza.models.SdkLoginData;
import com.beldaza.models.SdkPayData;
import com.ss.union.game.sdk.account.fragment.normal.NormalLoginFragment;
import com.ss.union.game.sdk.account.manager.AccountLoginManager;
import com.ss.union.game.sdk.core.base.account.model.User;

import billing.Billing;

/**
 * The channel's SDK object that MainApplication creates: the common SDK object plus the channel's
 * own login and payment.
 */
public class ChannelSdkObject extends SdkCommonObject {

    /** Opens the publishing SDK's login dialog; its outcome becomes the login result (4 is success). */
    @Override
    public void login() {
        super.login();
        // The listener is set before the dialog opens so that no outcome can be missed. Failure
        // passes the channel's own code and exit passes -1004, both with empty ids.
        AccountLoginManager.getInstance().setListener(new AccountLoginManager.Listener() {
            @Override
            public void onSuccess(User user, int type) {
                onLoginedRequest(new SdkLoginData(user.userId, user.token), 4);
            }

            @Override
            public void onFail(int code, String msg, int type) {
                onLoginedRequest(new SdkLoginData("", ""), code);
            }

            @Override
            public void onExit() {
                onLoginedRequest(new SdkLoginData("", ""), -1004);
            }
        });
        // Showing the dialog is UI work, so it runs on the current activity's UI thread whatever
        // thread login() was called on.
        getCurrentContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalLoginFragment.show(null, true);
            }
        });
    }

    /** Logs the player out of the channel and tells the game. */
    @Override
    public void logout() {
        onLogoutRequest(0);
    }

    /** Pays an order the pay gate allowed through the channel's billing; its answer ends the order paid (10) or not (11). */
    public void channelPay(final SdkPayData payData) {
        Log.d("ChannelSdkObject", "channel pay:" + payData.getOrderId());
        // Each answer ends the order once: paid gives 10, unpaid gives 11.
        Billing.pay(payData.getOrderId(), new Billing.Callback() {
            @Override
            public void onResult(boolean paid) {
                onPaidRequest(payData, paid ? 10 : 11);
            }
        });
    }
}

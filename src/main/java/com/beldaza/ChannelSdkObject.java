package com.beldaza;

import android.util.Log;

import com.beldaza.models.SdkLoginData;
import com.beldaza.models.SdkPayData;
import com.ss.union.game.sdk.account.fragment.normal.NormalLoginFragment;
import com.ss.union.game.sdk.account.manager.AccountLoginManager;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * The channel's SDK object that MainApplication creates: the common SDK object plus the channel's
 * own login and payment.
 */
public class ChannelSdkObject extends SdkCommonObject {

    /** Opens the publishing SDK's login dialog; its outcome becomes the login result (4 is success). */
    @Override
    public void login() {
        super.login();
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
        getCurrentContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalLoginFragment.show(null, true);
            }
        });
    }

    /** Pays an order the pay gate allowed. No billing service is joined in this build: it ends unpaid. */
    public void channelPay(SdkPayData payData) {
        Log.d("ChannelSdkObject", "channel pay:" + payData.getOrderId());
        onPaidRequest(payData, 11);
    }
}

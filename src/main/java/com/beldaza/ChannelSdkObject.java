package com.beldaza;

import android.util.Log;

import com.beldaza.models.SdkPayData;

import billing.Billing;

/**
 * The channel's SDK object that MainApplication creates: the common SDK object plus the channel's
 * own payment.
 */
public class ChannelSdkObject extends SdkCommonObject {

    /** Pays an order the pay gate allowed through the channel's billing; its answer ends the order paid (10) or not (11). */
    public void channelPay(final SdkPayData payData) {
        Log.d("ChannelSdkObject", "channel pay:" + payData.getOrderId());
        Billing.pay(payData.getOrderId(), new Billing.Callback() {
            @Override
            public void onResult(boolean paid) {
                onPaidRequest(payData, paid ? 10 : 11);
            }
        });
    }
}

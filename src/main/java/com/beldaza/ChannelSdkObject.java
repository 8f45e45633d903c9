package com.beldaza;

import android.util.Log;

import com.beldaza.models.SdkPayData;

/**
 * The channel's SDK object that MainApplication creates: the common SDK object plus the channel's
 * own payment.
 */
public class ChannelSdkObject extends SdkCommonObject {

    /** Pays an order the pay gate allowed. No billing service is joined in this build: it ends unpaid. */
    public void channelPay(SdkPayData payData) {
        Log.d("ChannelSdkObject", "channel pay:" + payData.getOrderId());
        onPaidRequest(payData, 11);
    }
}

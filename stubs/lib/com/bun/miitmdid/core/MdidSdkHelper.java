package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the device-id SDK: the OAID is derived from the device's Android id and handed to the
 * listener later on the main thread.
 */
public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean logEnabled, final IIdentifierListener listener) {
        if (context == null) {
            return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The OAID here is a UUID hashed from the Android id; the real SDK gets it from the device
        // maker's id service.
        final Supplier supplier = new Supplier(TextUtils.isEmpty(androidId) ? ""
                : UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString());
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(!supplier.oaid.isEmpty(), supplier));
        return ErrorCode.INIT_ERROR_RESULT_DELAY;
    }

    public static class Supplier implements IdSupplier {
        private final String oaid;

        Supplier(String oaid) {
            this.oaid = oaid;
        }

        @Override
        public String getOAID() {
            return oaid;
        }
    }
}

/*
 * Static lookups of device and app facts, each taking what it needs from the given Context or from
 * Build. The identifier and MAC reads catch every exception and answer "" instead, so callers
 * never see a refusal by the system. The version code falls back to 0 the same way.
 */
package com.beldaza.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device facts for reports: ids, system, model, app version, MAC address.
 */
public class DeviceUtils {

    /** The IMEI, or "" where the system refuses it (no permission, Android 10+). */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            // A missing telephony service and a null device id both end as "", as does any
            // exception such as a refused permission.
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The Android id. */
    public static String getUniqueId(Context context) {
        // No fallback here, unlike the other id reads: whatever the settings provider answers is
        // returned as is.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getVersionCode(Context context) {
        try {
            // Reads the deprecated int versionCode of this package; a failed lookup gives 0, which
            // callers cannot tell from a real 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The Wi-Fi MAC address, or "" when unknown. */
    @SuppressWarnings("deprecation")
    public static String getWifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A missing Wi-Fi service throws here and is caught below, so it also answers "".
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}

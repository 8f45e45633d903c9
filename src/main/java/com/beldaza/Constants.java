/*
 * Holds the integer codes that identify each plugin kind, plus fixed strings used by the plugin
 * layer. Plugin interfaces such as IAds and IPush take their PLUGIN_TYPE value from these codes,
 * so each code must stay distinct.
 */
package com.beldaza;

public class Constants {

    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    public static final int PLUGIN_TYPE_FEEDBACK = 7;
    public static final int PLUGIN_TYPE_UPDATE = 8;
    public static final int PLUGIN_TYPE_REYUN = 9;
    public static final int PLUGIN_TYPE_TD = 10;
    public static final int PLUGIN_TYPE_TOUTIAO = 11;
    public static final int PLUGIN_TYPE_GDT = 12;
    public static final int PLUGIN_TYPE_CHUANGLIANG = 13;
    public static final int PLUGIN_TYPE_LBS = 14;
    public static final int PLUGIN_TYPE_PAP = 15;
    public static final int PLUGIN_TYPE_HWREYUN = 16;
    /**
     * Codes run from 1 to 16 and then jump to 18; no constant here uses 17.
     */
    public static final int PLUGIN_TYPE_ADS = 18;


    public static final String INTERNAL_PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQKcsAAQ/uGZyQvE1q1GHo1dj1\r"
                    + "zpHkUADjfd1EnLJRwetw2xIrY6rMmvOlyjVJKH+6npBUe1OFH+kASREBGm3Ce0fV\r"
                    + "8hyfeITmJatZijD74Fk8/TbNjYS90P5HqlXWRF9xpmYHZhmzpUzffcJxnRrAywoU\r"
                    + "2Qi6x/p1SkuzottbbwIDAQAB";

    // 防沉迷
    public static final String INTERNAL_ANTI_INDULGENCE_URL =
            "http://s.api.sdkhost.example/sdk/api?do=";
    // 统计分析
    public static final String INTERNAL_ANALYTICS_URL =
            "http://tj.sdkhost.example";
}

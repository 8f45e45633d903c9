package com.ss.union.game.sdk.account.model;

/**
 * The phone areas the login page offers: dialling code, mobile number length and the name events
 * use.
 */
public enum PhoneArea {
    CN("+86", 11, "china_mainland"),
    TWN("+886", 10, "taiwan"),
    HK("+852", 8, "hongkong"),
    Macao("+853", 8, "macao");

    public final String code;
    public final int phoneLength;
    public final String statName;

    PhoneArea(String code, int phoneLength, String statName) {
        this.code = code;
        this.phoneLength = phoneLength;
        this.statName = statName;
    }

    /** True when the phone, grouping spaces aside, is all digits of the area's length. */
    public static boolean isValidPhone(String phone, String code) {
        // Only spaces are removed, so dashes or a leading + make the phone invalid. For example,
        // "138 0013 8000" with "+86" has 11 digits and is valid. An unknown code gives false, and
        // a null phone throws.
        String digits = phone.replace(" ", "");
        for (PhoneArea area : values()) {
            if (area.code.equals(code)) {
                return digits.length() == area.phoneLength && digits.matches("[0-9]+");
            }
        }
        return false;
    }
}

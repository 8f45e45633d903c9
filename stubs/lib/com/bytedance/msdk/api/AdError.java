package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation SDK: the error a failed load reports.
 */
public class AdError {
    /** The ad unit id given to the ad object is empty. */
    public static final int ERROR_CODE_NO_AD_UNIT = 40001;

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}

package com.ss.union.game.sdk.core.antiAddiction.bean;

/**
 * What the anti-addiction check found: the error number and message, and whether the SDK pops up its
 * own notice.
 */
public class LGAntiAddictionGlobalResult {
    public boolean autoPopup;
    /**
     * No setter exists in this class, so a fresh instance reports 0 and null.
     */
    private int errNo;
    private String errMsg;

    public int getErrNo() {
        return errNo;
    }

    public String getErrMsg() {
        return errMsg;
    }
}

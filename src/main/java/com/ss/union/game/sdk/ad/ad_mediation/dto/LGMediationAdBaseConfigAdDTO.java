package com.ss.union.game.sdk.ad.ad_mediation.dto;

import android.content.Context;

/**
 * The request values every ad type shares.
 */
public class LGMediationAdBaseConfigAdDTO {
    public Context context;
    public String codeID;
    public boolean supDeepLink;
    public ExpectedImageSize expectedImageSize;
    /**
     * TYPE_EXPRESS_AD is the only kind.
     */
    public Type type;

    /**
     * Size of the ad in pixels.
     */
    public static class ExpectedImageSize {
        public int width;
        public int height;

        public ExpectedImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum Type {
        TYPE_EXPRESS_AD
    }
}

package com.bytedance.msdk.adapter.pangle;

/**
 * Stand-in for the ad mediation SDK: the fallback network and ad unit of a splash request.
 */
public class PangleNetworkRequestInfo {
    public final String platformId;
    public final String adnRitId;

    public PangleNetworkRequestInfo(String platformId, String adnRitId) {
        this.platformId = platformId;
        this.adnRitId = adnRitId;
    }
}

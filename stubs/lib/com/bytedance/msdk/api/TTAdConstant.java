package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation SDK: constants of the show calls.
 */
public class TTAdConstant {

    public enum GroMoreRitScenes {
    }

    public enum GroMoreExtraKey {
        RIT_SCENES, CUSTOMIZE_RIT_SCENES
    }
}

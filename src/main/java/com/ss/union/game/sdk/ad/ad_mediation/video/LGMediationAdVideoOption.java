/*
 * Playback settings for video ads: a mute flag, an app volume for AdMob and extra options for GDT,
 * filled in through the nested Builder, whose setters chain.
 */
package com.ss.union.game.sdk.ad.ad_mediation.video;

import com.bytedance.msdk.api.GDTExtraOption;

/**
 * How a video ad plays (sound, volume, one network's extra options).
 */
public class LGMediationAdVideoOption {
    public boolean muted;
    public float adMobAppVolume;
    public GDTExtraOption gdtExtraOption;

    public static class Builder {
        /**
         * The builder writes into this single instance, and build returns that same object, so
         * setter calls made after build still change the option already returned.
         */
        private final LGMediationAdVideoOption option = new LGMediationAdVideoOption();

        public Builder setMuted(boolean muted) {
            option.muted = muted;
            return this;
        }

        public Builder setAdMobAppVolume(float volume) {
            option.adMobAppVolume = volume;
            return this;
        }

        public Builder setGDTExtraOption(GDTExtraOption extraOption) {
            option.gdtExtraOption = extraOption;
            return this;
        }

        public LGMediationAdVideoOption build() {
            return option;
        }
    }
}

/*
 * Builds ad video settings: an LGMediationAdVideoOption that is unmuted at full app volume and
 * carries a GDTExtraOption, which sets the GDT video duration range to 5 to 15 seconds, turns on
 * the detail page and turns off user playback control. Both public methods build equal settings,
 * and each call creates new objects.
 */
package com.beldaza.h5;

import com.bytedance.msdk.api.GDTExtraOption;
import com.ss.union.game.sdk.ad.ad_mediation.video.LGMediationAdVideoOption;

/**
 * 视频配置
 */
public class VideoOptionUtil {
    /**
     * Returns a fresh option object on every call, so a caller may keep or change its copy without
     * affecting others; volume 1.0f is the top of the 0 to 1 range.
     */
    public static LGMediationAdVideoOption getVideoOption() {
        //创建优量汇个性化参数对象
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                //设置视频是否静音，true：静音
                .setGDTAutoPlayMuted(false)
                //设置视频详情页是否静音
                .setGDTDetailPageMuted(false)
                //设置是否开启视频详情页，true：开启
                .setGDTEnableDetailPage(true)
                //是否开启用户控制视频播放，true：开启
                .setGDTEnableUserControl(false)
                //设置视频的最大时长，单位 s
                .setGDTMaxVideoDuration(15)
                //设置视频的最短时长，单位 s
                .setGDTMinVideoDuration(5)
                //设置视频自动播放策略
                .setAutoPlayPolicy(0)
                .build();

        //创建视频配置对象

        return new LGMediationAdVideoOption.Builder()
                //设置视频是否静音
                .setMuted(false)
                //音量设置
                .setAdMobAppVolume(1.0f)
                //设置优量汇个性化参数对象
                .setGDTExtraOption(gdtExtraOption)
                .build();
    }


    /**
     * Builds the same settings as getVideoOption through its own builder chain, so changing one
     * method leaves the other as it is.
     */
    public static LGMediationAdVideoOption getRewardVideoOption() {
        // Minimum duration 5 stays below maximum 15; keep that order if either value is changed.
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                //设置视频是否静音，true：静音
                .setGDTAutoPlayMuted(false)
                //设置视频详情页是否静音
                .setGDTDetailPageMuted(false)
                //设置是否开启视频详情页，true：开启
                .setGDTEnableDetailPage(true)
                //是否开启用户控制视频播放，true：开启
                .setGDTEnableUserControl(false)
                //设置视频的最大时长，单位 s
                .setGDTMaxVideoDuration(15)
                //设置视频的最短时长，单位 s
                .setGDTMinVideoDuration(5)
                //设置视频自动播放策略
                .setAutoPlayPolicy(0)
                .build();

        //创建视频配置对象

        return new LGMediationAdVideoOption.Builder()
                //设置视频是否静音
                .setMuted(false)
                //音量设置
                .setAdMobAppVolume(1.0f)
                //设置优量汇个性化参数对象
                .setGDTExtraOption(gdtExtraOption)
                .build();
    }
}

package com.ym.sdk.oppo.xm.redgift;

import android.app.Activity;

import com.ym.sdk.oppo.xm.AppConfig;

/** Red-gift reward videos: one CSJ reward video, loaded and so shown for each ad point. */
public class RedGiftVideo {
    private static final RedGiftVideo INSTANCE = new RedGiftVideo();
    private final NARewardVideoAd rewardVideoAd = new NARewardVideoAd();

    public static RedGiftVideo getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        rewardVideoAd.init(activity, AppConfig.CSJ_VIDEOID);
    }

    public void showVideo(String code) {
        rewardVideoAd.load(code, null);
    }
}

package com.ym.sdk.oppo.xm.callback;

import com.ym.sdk.YMSDK;
import com.ym.sdk.plugins.YMStats;

/** Stats to YMStats; a reward gives the game result 12 with the ad point, a failure 11. */
public class DefacultAdCallBack implements AdCallBack {
    private static final DefacultAdCallBack INSTANCE = new DefacultAdCallBack();

    public static DefacultAdCallBack getInstance() {
        return INSTANCE;
    }

    @Override
    public void adStats(String sdkMark, String ids, String adId, String reqType) {
        YMStats.getInstance().reportEvent(sdkMark, ids, adId, reqType);
    }

    @Override
    public void rewardSuccess(String adPoint) {
        YMSDK.getInstance().onResult(12, adPoint);
    }

    @Override
    public void rewardFailed() {
        YMSDK.getInstance().onResult(11, "");
    }
}

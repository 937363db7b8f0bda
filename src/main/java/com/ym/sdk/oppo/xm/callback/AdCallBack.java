package com.ym.sdk.oppo.xm.callback;

/** What a red-gift video reports: its stats and its reward. */
public interface AdCallBack {
    void adStats(String sdkMark, String ids, String adId, String reqType);

    void rewardSuccess(String adPoint);

    void rewardFailed();
}

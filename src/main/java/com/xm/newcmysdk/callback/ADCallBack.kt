package com.xm.newcmysdk.callback

/** What an ad reports: the reward of a reward video, and its stats. */
open class ADCallBack {
    open fun getReward() {}

    open fun rewardFailed() {}

    open fun adStatistics(sdkMark: String, ids: String, adId: String, reqType: String) {}
}

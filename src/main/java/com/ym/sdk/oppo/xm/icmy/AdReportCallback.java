/*
 * Singleton that passes each CMY statistics event unchanged to YMStats.reportEvent; it overrides
 * only adStatistics, so the reward callbacks keep ADCallBack's empty defaults.
 */
package com.ym.sdk.oppo.xm.icmy;

import com.xm.newcmysdk.callback.ADCallBack;
import com.ym.sdk.plugins.YMStats;

/** Hands CMY's ad stats on to YMStats. */
public class AdReportCallback extends ADCallBack {
    private static final AdReportCallback INSTANCE = new AdReportCallback();

    public static AdReportCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void adStatistics(String sdkMark, String ids, String adId, String reqType) {
        YMStats.getInstance().reportEvent(sdkMark, ids, adId, reqType);
    }
}

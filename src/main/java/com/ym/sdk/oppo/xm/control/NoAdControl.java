/*
 * Ad control used when no ads should run: init does nothing, and showAd answers only
 * "RewardVideoAD" events, reporting failure code 11 so a caller waiting on a reward still gets a
 * result.
 */
package com.ym.sdk.oppo.xm.control;

import android.app.Activity;

import com.ym.sdk.YMSDK;
import com.ym.sdk.oppo.xm.AppConfig;
import com.ym.sdk.utils.LogUtil;

public class NoAdControl implements IControl {
    @Override
    public void showAd(Activity context, final String eventStatus, final String code) {
        //非99或66渠道不跑广告
        LogUtil.e(AppConfig.TAG,"非99或66不跑广告");
        //激励视频
        if ("RewardVideoAD".equals(eventStatus)){
                LogUtil.e(AppConfig.TAG,"不跑激励广告");
                YMSDK.getInstance().onResult(11,"抱歉暂时没有广告");
        }
    }

    @Override
    public void init(Activity mainAct) {

    }
}

/*
 * Connects the game's ad events to the CMY ad SDK. init builds native, full-screen and reward ad
 * parameters from the AppConfig IDs, registers each with the shared AdReportCallback, preloads
 * them, and optionally shows a banner. showAd turns an event name into the matching show, hide or
 * close call. When the variant description contains "网赚版", init also sets up RedGiftVideo, and
 * showAd sends "RedGift" events there. Reward outcomes reach YMSDK.onResult as code 12 on reward
 * and 11 on failure.
 */
package com.ym.sdk.oppo.xm.control;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.xm.newcmysdk.CMY;
import com.xm.newcmysdk.base.AdParameterBase;
import com.xm.newcmysdk.callback.ADCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.oppo.xm.AppConfig;
import com.ym.sdk.oppo.xm.icmy.AdReportCallback;
import com.ym.sdk.oppo.xm.redgift.RedGiftVideo;
import com.ym.sdk.plugins.YMStats;
import com.ym.sdk.utils.LogUtil;

public class CYControl implements IControl{
    private final static String TAG = AppConfig.TAG;

    @Override
    public void init(Activity context) {
        LogUtil.e(TAG,"CMY初始化--");
        // A substring match, so any variant description that includes this text takes the red-gift
        // path as well as the normal ad setup.
        if (AppConfig.VariantDesc.contains("网赚版")){
        //红包版本的初始化工程
            LogUtil.e(TAG,"网赚版工程初始化红包");
            RedGiftVideo.getInstance().init(context);
        }
        //广告回调
       AdReportCallback adReportCallback=AdReportCallback.getInstance();
        //信息流广告参数配置
        AdParameterBase adParameterBaseNative=new AdParameterBase()
                .setNAAdParameter(AppConfig.CSJ_FEED)
                .setGDTAdParameter(AppConfig.GDT_INTERID);
        //全屏广告参数配置（包含场景广告）
        AdParameterBase adParameterBaseFullscreen=new AdParameterBase()
                .setNAAdParameter(AppConfig.CSJ_FULLSCRVIDEOID)
                .setGDTAdParameter(AppConfig.GDT_FULLSCRVIDEOID);
        //视频广告参数配置
        AdParameterBase adParameterBaseReward=new AdParameterBase()
                .setNAAdParameter(AppConfig.CSJ_VIDEOID)
                .setGDTAdParameter(AppConfig.GDT_VIDEOID);
        //NA初始化
        CMY.Companion.getInstance().tNative(context,adParameterBaseNative,adReportCallback);
        //全屏广告初始化
        CMY.Companion.getInstance().tFullScreenVideo(context,adParameterBaseFullscreen,adReportCallback);
        //激励广告初始化
        CMY.Companion.getInstance().tRewardVideo(context,adParameterBaseReward,adReportCallback);
        //全屏广告加载
        CMY.Companion.getInstance().loadFullScreenVideo(context,adParameterBaseFullscreen);
        //视频广告加载
        CMY.Companion.getInstance().loadRewardVideo(context,adParameterBaseReward);
        //插屏广告加载
        CMY.Companion.getInstance().loadNative(context,adParameterBaseNative);
        // The literal comes first in equals, so a missing (null) ShowBanner param skips the banner
        // instead of throwing; only the exact value "true" creates it.
        if ("true".equals(YMSDK.getParams("ShowBanner"))){
            LogUtil.e(TAG,"显示banner");
            //banner显示
            AdParameterBase bannerAdBase=new AdParameterBase()
                    .setNAAdParameter(AppConfig.CSJ_BANNERID)
                    .setGDTAdParameter(AppConfig.GDT_BANNERID);
            CMY.Companion.getInstance().showBanner(context,bannerAdBase,adReportCallback);
            LogUtil.e(TAG,"banner的位置是：" +YMSDK.getParams("BannerPosition"));
            // The second flag is true only when BannerPosition is exactly "true".
            CMY.Companion.getInstance().setLandscapeBannerViewSize(context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,"true".equals(YMSDK.getParams("BannerPosition")));
            // With mainBannerShow "false", the banner is created but moved off screen, and a later
            // "ShowBanner" event brings it back through bannerMoveBackToTheScreen.
            if ("false".equals(YMSDK.getParams("mainBannerShow"))){
                CMY.Companion.getInstance().bannerMoveOffScreen();
            }
        }
    }
    @Override
    public void showAd(Activity context, final String eventStatus, final String code) {
        //网赚广告
        if ("RedGift".equals(eventStatus)){
        //红包事件广告点
            LogUtil.e(TAG,"红包事件广告点");
            // The return keeps red-gift events away from the switch and the native checks below.
            RedGiftVideo.getInstance().showVideo(code);
            return;
        }
        LogUtil.d(TAG,"ADEvent事件CMY广告");
        //非网赚版本广告
        switch (eventStatus){
            //展示banner
            case "ShowBanner":
                LogUtil.d(TAG,"展示banner--"+eventStatus);

                CMY.Companion.getInstance().bannerMoveBackToTheScreen();
                break;
            //隐藏banner
            case "HideBanner":
                LogUtil.d(TAG,"隐藏banner--"+eventStatus);
                CMY.Companion.getInstance().bannerMoveOffScreen();
                break;
            //插屏广告
            case "CPAD":
                LogUtil.d(TAG,"插屏CPAD--"+code);
                // The interstitial's margins come from the InsertAdtPosition param, parsed by
                // getMarginArray.
                CMY.Companion.getInstance().showNative(code,null,AdReportCallback.getInstance(),getMarginArray("InsertAdtPosition"));
                break;
            //激励视频
            case "RewardVideoAD":
                // playingState stays true until getReward or rewardFailed clears it.
                AppConfig.playingState = true;
                LogUtil.d(TAG,"激励RewardVideoAD--"+code);
                CMY.Companion.getInstance().showRewardVideo(code, new ADCallBack(){
                    @Override
                    public void getReward() {
                        super.getReward();
                        // On reward the caller gets code 12; on failure (below) it gets code 11,
                        // both with an empty message.
                        YMSDK.getInstance().onResult(12, "");
                        AppConfig.playingState = false;
                    }

                    @Override
                    public void rewardFailed() {
                        super.rewardFailed();
                        YMSDK.getInstance().onResult(11, "");
                        AppConfig.playingState = false;
                    }

                    @Override
                    public void adStatistics(String sdkMark, String ids, String adId, String reqType) {
                        super.adStatistics(sdkMark, ids, adId, reqType);
                        // Forwards the SDK's per-ad statistics unchanged to YMStats.
                        YMStats.getInstance().reportEvent(sdkMark,ids,adId,reqType);
                    }
                });
                break;
            //场景广告
            case "SceneVideoAD":
                LogUtil.d(TAG,"场景SceneVideoAD--"+code);
                CMY.Companion.getInstance().showFullScreenVideo(code,AdReportCallback.getInstance());
                break;
        }
        // These two events are handled outside the switch. NativeStartAD uses the FeedAdPosition
        // margins, while CPAD uses InsertAdtPosition.
        if ("NativeStartAD".equals(eventStatus)){
            LogUtil.d(TAG,"信息流插屏显示");
            CMY.Companion.getInstance().showNative(code,null,AdReportCallback.getInstance(),getMarginArray("FeedAdPosition"));
        }else if ("NativeEndAD".equals(eventStatus)){
            LogUtil.d(TAG,"信息流插屏关闭");
            CMY.Companion.getInstance().closeNative();
        }
    }
    /**
     * Splits a comma-separated param into four ints. For example, "10,20,0,5" gives {10,20,0,5}.
     * Any count other than four, such as "10,20", logs the count and returns {0,0,0,0}. A part
     * that is not an integer, including one with spaces like " 20", makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int[] getMarginArray(String str){
        String[] marArray = YMSDK.getParams(str).split(",");
        int[] array = new int[]{0,0,0,0};
        if (marArray.length != 4){
            LogUtil.e(TAG,"marginArray length = " + marArray.length);
            return array;
        }
        for (int i = 0; i < marArray.length; i++) {
            array[i] = Integer.parseInt(marArray[i]);
        }
        return array;
    }
}

/*
 * Loads and then plays one TTAdSdk reward video per load call. init builds the ad slot once from
 * the reward ID, and it must run before load, which uses that slot and the ttAdNative it creates.
 * load resets the per-play flags, chooses the caller's callback or the default one, and requests
 * an ad with this object as listener. onRewardVideoAdLoad stores the ad and attaches the play
 * listener; onRewardVideoCached then shows it. The completion and error flags decide what
 * onAdClose reports. Most stages send a stats event keyed by rewardId plus "_" plus the ad point.
 */
package com.ym.sdk.oppo.xm.redgift;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xm.smallprograminterface.Log;
import com.ym.sdk.oppo.xm.AppConfig;
import com.ym.sdk.oppo.xm.callback.AdCallBack;
import com.ym.sdk.oppo.xm.callback.DefacultAdCallBack;

public class NARewardVideoAd implements TTAdNative.RewardVideoAdListener {
    //激励视频广告
    private TTAdNative ttAdNative;
    /**
     * Set in onRewardVideoAdLoad and nulled once shown, so a cached event without a fresh load
     * only logs.
     */
    private TTRewardVideoAd rewardVideoAd;
    private AdSlot adSlot;
    //激励ID
    private String rewardId;
    //加载超时标志
    private boolean isTimeOut = false;
    //视频是否播放完成标志
    private boolean isADShow = false;
    //播放出错标志，出错时已回调失败
    private boolean isVideoError = false;
    private Activity activity;
    /**
     * Never null after load, because load falls back to DefacultAdCallBack when the caller passes
     * null.
     */
    private AdCallBack adCallBack;
    /**
     * Set on each load and used in later stats keys, so a new load before an earlier ad closes
     * changes the key that ad's events report.
     */
    private String adPoint; // 广告点id
    /**
     * 初始化
     * @param rewardId
     */
    public void init(Activity context,String rewardId){
    Log.e(AppConfig.TAG,"NAReward id:"+rewardId);
    this.activity=context;
    this.rewardId=rewardId;
    ttAdNative= TTAdSdk.getAdManager().createAdNative(context);
    // Built once and reused by every load; the reward ID passed to init fixes the code ID for all
    // later requests.
    adSlot=new AdSlot.Builder()
            .setCodeId(this.rewardId)
            .setSupportDeepLink(true)
            .setAdCount(2)
            .setImageAcceptedSize(1080, 1920)
            .setExpressViewAcceptedSize(500,500)
            .setRewardName("激励视频") //奖励的名称
            .setRewardAmount(1)  //奖励的数量
            .setUserID("")//用户id,必传参数
            .setMediaExtra("") //附加参数，可选
            .setOrientation(1) //必填参数，期望视频的播放方向
            .build();
    }
    public void load(String adPoint,AdCallBack callBack){
        this.adPoint=adPoint;
        // Flags are reset per load so an earlier play's completion or error cannot decide this
        // play's reward.
        isADShow=false;
        isVideoError=false;
        if (callBack != null){
            adCallBack=callBack;
        }else {
            adCallBack= DefacultAdCallBack.getInstance();
        }
        isTimeOut=true;
        ttAdNative.loadRewardVideoAd(adSlot,this);
        // The "oncall" stat is sent right after the request is issued, before any listener
        // callback.
        adCallBack.adStats("CMY","oncall",rewardId+"_"+adPoint,"c_RewardVideo");
    }
    @Override
    public void onError(int code, String message) {
        Log.d(AppConfig.TAG, "onError: "+code+message);
        // Load errors are sent to stats and reported as a failed reward.
        adCallBack.adStats("CMY","RR",rewardId+"_"+adPoint,String.valueOf(code));
        adCallBack.rewardFailed();
    }
    @Override
    public void onRewardVideoCached() {
        Log.d(AppConfig.TAG, "onRewardVideoCached: ");
        // Showing must happen on the UI thread. The stored ad is shown once and cleared, so it is
        // not shown twice.
        activity.runOnUiThread(() -> {
            if(rewardVideoAd!=null){
                rewardVideoAd.showRewardVideoAd(activity);
                rewardVideoAd=null;
                Log.d(AppConfig.TAG,"穿山甲显示广告");
            }else {
                Log.d(AppConfig.TAG,"穿山甲请先加载视频广告");
            }
        });
    }
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        Log.d(AppConfig.TAG, "onRewardVideoAdLoad: ");
        // Unlike the other events, the "onload" stat carries rewardId without the ad point.
        adCallBack.adStats("CMY","onload",rewardId,"c_RewardVideo");
        this.rewardVideoAd=ttRewardVideoAd;
        //设置广告的交互监听回调
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(AppConfig.TAG, "onAdShow: ");
                adCallBack.adStats("CMY","onshow",rewardId+"_"+adPoint,"c_RewardVideo");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(AppConfig.TAG, "onAdVideoBarClick: ");
            }

            @Override
            public void onAdClose() {
                Log.d(AppConfig.TAG, "onAdClose: ");
                if(adCallBack!=null){
                    // The reward is granted only if onVideoComplete ran first. Closing the video
                    // early reports failure instead, unless a playback error has reported it.
                    if (isADShow){
                        adCallBack.rewardSuccess(adPoint);
                    }else if (!isVideoError){
                        adCallBack.rewardFailed();
                    }
                    // The "closed" stat is sent whatever the reward outcome was.
                    adCallBack.adStats("CMY","closed",rewardId+"_"+adPoint,"c_RewardVideo");
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d(AppConfig.TAG, "onVideoComplete: ");
                // onAdClose reads this flag to grant the reward.
                isADShow=true;
            }

            @Override
            public void onVideoError() {
                Log.d(AppConfig.TAG, "onVideoError: ");
                // Setting this flag stops onAdClose from reporting a second failure after this
                // one.
                isVideoError=true;
                adCallBack.adStats("CMY","RR",rewardId+"_"+adPoint,"ff");
                adCallBack.rewardFailed();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                Log.d(AppConfig.TAG, "onRewardVerify: ");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(AppConfig.TAG, "onSkippedVideo: ");
            }
        });
    }
}

/*
 * Loads reward videos through AdNetwork; cached follows load at once, whereas CSJ waits for the
 * download.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adnetwork.AdNetwork;
import kotlin.Unit;

/** Stand-in for the CSJ ad SDK's loader: reward videos come from the ad-network stand-in, source "c". */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        AdNetwork.INSTANCE.request(context, "c", "RewardVideo", adSlot.codeId, (code, message) -> {
            listener.onError(code, message);
            return Unit.INSTANCE;
        }, ad -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(ad));
            listener.onRewardVideoCached();
            return Unit.INSTANCE;
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}

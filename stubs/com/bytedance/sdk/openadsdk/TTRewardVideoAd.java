/*
 * Here completion is reported only on close, after 15 s on screen, and onRewardVerify never fires,
 * unlike in CSJ's reward video.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.ViewGroup;

import adnetwork.AdNetwork;
import kotlin.Unit;

/** Stand-in for the CSJ ad SDK's reward video: shown full screen, watched once on screen 15 s. */
public class TTRewardVideoAd {
    private final AdNetwork.Ad ad;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdNetwork.Ad ad) {
        this.ad = ad;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
        ad.setOnClose(() -> {
            if (ad.getWatched()) {
                listener.onVideoComplete();
            }
            listener.onAdClose();
            return Unit.INSTANCE;
        });
    }

    public void showRewardVideoAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ad.show(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}

package com.xm.newcmysdk;

/**
 * The state that CMY's modes share: whether a touch-point reward video plays, whether a timed
 * video plays, and whether a native ad is loading.
 */
public class CMYSDK {
    private static final CMYSDK INSTANCE = new CMYSDK();
    private volatile boolean playTimedVideoShow;
    private volatile boolean playTimedVideo;
    private volatile boolean loadingNative;

    public static CMYSDK getInstance() {
        return INSTANCE;
    }

    public boolean isPlayTimedVideoShow() {
        return playTimedVideoShow;
    }

    public void setPlayTimedVideoShow(boolean playTimedVideoShow) {
        this.playTimedVideoShow = playTimedVideoShow;
    }

    public boolean isPlayTimedVideo() {
        return playTimedVideo;
    }

    public void setPlayTimedVideo(boolean playTimedVideo) {
        this.playTimedVideo = playTimedVideo;
    }

    public boolean isLoadingNative() {
        return loadingNative;
    }

    public void setLoadingNative(boolean loadingNative) {
        this.loadingNative = loadingNative;
    }
}

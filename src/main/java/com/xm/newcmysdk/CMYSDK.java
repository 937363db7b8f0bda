package com.xm.newcmysdk;

/**
 * The state that CMY's modes share: whether a reward video or a timed video plays (one flag under
 * two names, so timed videos wait for it), and whether a native ad is loading.
 */
public class CMYSDK {
    private static final CMYSDK INSTANCE = new CMYSDK();
    private volatile boolean playTimedVideoShow;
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
        return playTimedVideoShow;
    }

    public void setPlayTimedVideo(boolean playTimedVideo) {
        this.playTimedVideoShow = playTimedVideo;
    }

    public boolean isLoadingNative() {
        return loadingNative;
    }

    public void setLoadingNative(boolean loadingNative) {
        this.loadingNative = loadingNative;
    }
}

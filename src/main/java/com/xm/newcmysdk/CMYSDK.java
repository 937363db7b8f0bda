package com.xm.newcmysdk;

/**
 * The state that CMY's modes share: whether a reward video or a timed video plays (one flag, so
 * timed videos wait for it), and whether a native ad is loading.
 */
public class CMYSDK {
    private static final CMYSDK INSTANCE = new CMYSDK();
    private volatile boolean playTimedVideo;
    private volatile boolean loadingNative;

    public static CMYSDK getInstance() {
        return INSTANCE;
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

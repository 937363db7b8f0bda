package com.ym.sdk.plugins;

import android.util.Log;

/** Stand-in for the YM SDK host's stats plug-in: prints each event under the tag "YMStats". */
public class YMStats {
    private static final YMStats INSTANCE = new YMStats();

    public static YMStats getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String sdkMark, String ids, String adId, String reqType) {
        Log.i("YMStats", sdkMark + " " + ids + " " + adId + " " + reqType);
    }
}

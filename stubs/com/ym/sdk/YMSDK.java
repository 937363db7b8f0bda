package com.ym.sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the YM SDK host: the params that the host fills, and the results that reach the
 * game, printed to android.util.Log under the tag "YMSDK".
 */
public class YMSDK {
    /** Filled by the host before it starts the plug-in. */
    public static final Map<String, String> params = new HashMap<>();
    private static final YMSDK INSTANCE = new YMSDK();

    public static YMSDK getInstance() {
        return INSTANCE;
    }

    /** The host's param, "" when missing. */
    public static String getParams(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public void onResult(int code, String msg) {
        Log.i("YMSDK", "onResult " + code + " " + msg);
    }
}

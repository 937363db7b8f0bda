package com.ym.sdk.utils;

import android.util.Log;

/** Stand-in for the YM SDK host's log helper, onto android.util.Log. */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

package com.xm.smallprograminterface;

/** Stand-in for the small-program interface's log helper, onto android.util.Log. */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}

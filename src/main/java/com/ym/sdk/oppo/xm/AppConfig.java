package com.ym.sdk.oppo.xm;

import com.ym.sdk.YMSDK;

/** The plug-in's settings, read from the host's params under their own names. */
public class AppConfig {
    public static final String TAG = "XM_CMY";
    public static String VariantDesc = "";
    public static String CSJ_FEED = "";
    public static String GDT_INTERID = "";
    public static String CSJ_FULLSCRVIDEOID = "";
    public static String GDT_FULLSCRVIDEOID = "";
    public static String CSJ_VIDEOID = "";
    public static String GDT_VIDEOID = "";
    public static String CSJ_BANNERID = "";
    public static String GDT_BANNERID = "";
    /** True while a reward video plays. */
    public static boolean playingState;

    /** Reads the settings from the host's params; the start does this once they are filled. */
    public static void read() {
        VariantDesc = YMSDK.getParams("VariantDesc");
        CSJ_FEED = YMSDK.getParams("CSJ_FEED");
        GDT_INTERID = YMSDK.getParams("GDT_INTERID");
        CSJ_FULLSCRVIDEOID = YMSDK.getParams("CSJ_FULLSCRVIDEOID");
        GDT_FULLSCRVIDEOID = YMSDK.getParams("GDT_FULLSCRVIDEOID");
        CSJ_VIDEOID = YMSDK.getParams("CSJ_VIDEOID");
        GDT_VIDEOID = YMSDK.getParams("GDT_VIDEOID");
        CSJ_BANNERID = YMSDK.getParams("CSJ_BANNERID");
        GDT_BANNERID = YMSDK.getParams("GDT_BANNERID");
    }
}

package com.ym.sdk.oppo.xm.control;

import android.app.Activity;

import com.ym.sdk.YMSDK;
import com.ym.sdk.oppo.xm.AppConfig;

/**
 * The plug-in's start, created by the host once its params are filled: channels 99 and 66 run
 * CMY ads (CYControl), every other channel none (NoAdControl).
 */
public class AdControl implements IControl {
    private final IControl control;

    public AdControl() {
        AppConfig.read();
        String channel = YMSDK.getParams("channel");
        control = "99".equals(channel) || "66".equals(channel) ? new CYControl() : new NoAdControl();
    }

    @Override
    public void init(Activity context) {
        control.init(context);
    }

    @Override
    public void showAd(Activity context, String eventStatus, String code) {
        control.showAd(context, eventStatus, code);
    }
}

package com.ym.sdk.oppo.xm.control;

import android.app.Activity;

/** What the plug-in does for the game: set up its ads, and answer the game's ad events. */
public interface IControl {
    void init(Activity context);

    void showAd(Activity context, String eventStatus, String code);
}

package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;

/**
 * Click helpers of the ad views.
 */
public class AdClickUtils {

    /**
     * A click on the whole ad, without the widget's touch positions: the listener gets a click
     * info of a plain click in the ad's scene.
     */
    public static void handleClick(Context context, AdData adData, AdWidgetClickListener listener) {
        if (context == null || adData == null || listener == null) {
            return;
        }
        listener.onWidgetClick(null, AdClickInfo.create(0, 0, 0, 0, true, 0));
    }
}

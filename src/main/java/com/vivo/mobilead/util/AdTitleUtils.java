package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.config.AdData;

/**
 * Puts an ad's title on its title view.
 */
public class AdTitleUtils {
    /** Shows title, or the ad's own title (AdDataUtil.getTitle) when it is empty. */
    public static void setTitle(Context context, AdData adData, TextView titleView, String title) {
        if (titleView == null) {
            return;
        }
        titleView.setText(TextUtils.isEmpty(title) ? AdDataUtil.getTitle(adData) : title);
    }
}

package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

import com.vivo.ad.config.AdData;

import java.util.HashMap;

/**
 * Extra reports of an ad's clickable views.
 */
public class ClickReportUtil {
    /**
     * Reports, once, that the view offering the ad's click in this scene is on screen (the
     * first time it is attached to a window).
     */
    public static void attachClickReport(Context context, final int scene, final AdData adData, View view) {
        if (view == null || adData == null) {
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                HashMap<String, String> params = new HashMap<>();
                params.put("adId", String.valueOf(adData.getAdId()));
                params.put("scene", String.valueOf(scene));
                ReportUtil.reportEvent("click_view_shown", params);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows the ad on its action button and attaches the scene's click report to it. */
    public static void bindButton(Context context, int scene, AdData adData, android.widget.TextView button) {
        if (button instanceof com.vivo.mobilead.unified.base.view.ClickableWidget && adData != null) {
            ((com.vivo.mobilead.unified.base.view.ClickableWidget) button).setText(adData);
        }
        attachClickReport(context, scene, adData, button);
    }

    /** Reports a click on the ad's card in a scene, with the click type. */
    public static void reportClick(Context context, AdData adData, int scene, int clickType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adId", String.valueOf(adData == null ? null : adData.getAdId()));
        params.put("scene", String.valueOf(scene));
        params.put("clickType", String.valueOf(clickType));
        ReportUtil.reportEvent("card_click", params);
    }
}

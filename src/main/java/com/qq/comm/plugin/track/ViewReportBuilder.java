package com.qq.comm.plugin.track;

import android.view.View;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.device2.AdInfo;

/**
 * Report fields of the ad view itself: which report (id), its size, place on screen and
 * visibility, and the ad.
 */
public class ViewReportBuilder {
    private final View view;
    private final AdInfo2 item;
    private final ExposureTracker tracker;
    private final int id;

    public ViewReportBuilder(View view, AdInfo2 item, ExposureTracker tracker, int id) {
        this.view = view;
        this.item = item;
        this.tracker = tracker;
        this.id = id;
    }

    public AdInfo build() {
        AdInfo info = tracker != null ? tracker.getExtraParams() : new AdInfo();
        info.type = String.valueOf(id);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            info.field01 = String.valueOf(view.getWidth());
            info.field02 = String.valueOf(view.getHeight());
            info.field03 = String.valueOf(location[0]);
            info.field04 = String.valueOf(location[1]);
            info.field05 = view.isShown() ? "1" : "0";
        }
        if (item != null) {
            info.field20 = item.getTraceId();
            info.field21 = item.getPosId();
        }
        return info;
    }
}

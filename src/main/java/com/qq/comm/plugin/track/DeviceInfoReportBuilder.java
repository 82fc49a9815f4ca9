package com.qq.comm.plugin.track;

import android.content.Context;
import android.util.DisplayMetrics;

import com.qq.e.comm.plugin.device2.AdInfo;
import com.qq.e.comm.plugin.device2.track.ClickReportBuilder;

/**
 * Adds the screen's size and density to the click report.
 */
public class DeviceInfoReportBuilder {
    private final Context context;
    private final ClickReportBuilder inner;

    public DeviceInfoReportBuilder(Context context, ClickReportBuilder inner) {
        this.context = context;
        this.inner = inner;
    }

    public AdInfo build() {
        AdInfo info = inner.build();
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            info.field25 = String.valueOf(metrics.widthPixels);
            info.field26 = String.valueOf(metrics.heightPixels);
            info.field27 = String.valueOf(metrics.density);
        }
        return info;
    }
}

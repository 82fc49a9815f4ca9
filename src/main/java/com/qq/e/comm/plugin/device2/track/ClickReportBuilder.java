package com.qq.e.comm.plugin.device2.track;

import android.content.Context;
import android.content.res.Configuration;

import com.qq.comm.plugin.track.ViewReportBuilder;
import com.qq.e.comm.plugin.device2.AdInfo;

/**
 * Adds when the click was reported and the screen orientation to the view's report.
 */
public class ClickReportBuilder {
    private final Context context;
    private final ViewReportBuilder inner;

    public ClickReportBuilder(Context context, ViewReportBuilder inner) {
        this.context = context;
        this.inner = inner;
    }

    public AdInfo build() {
        AdInfo info = inner.build();
        info.field22 = String.valueOf(System.currentTimeMillis());
        if (context != null) {
            info.field23 = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "2" : "1";
        }
        return info;
    }
}

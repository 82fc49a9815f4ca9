package com.qq.ads.comm.plugin.util;

import android.view.View;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.device2.ViewInfoManager;

/**
 * Reports what the user did with an ad view: its exposure, an action (with the url it leads
 * to), and the click info once the view has been laid out.
 */
public class ViewReporter {
    static final int EVENT_EXPOSURE = 1320001;
    static final int EVENT_ACTION = 1320002;
    static final int EVENT_CLICK_INFO = 1320003;

    public static void reportExposure(View view, AdInfo2 adInfo) {
        ReportManager.report(EVENT_EXPOSURE, params(adInfo), view != null && view.isShown() ? 1 : 0);
    }

    public static void reportWithAction(View view, AdInfo2 adInfo, String url) {
        ReportParams2 extra = new ReportParams2().put("url", url);
        String id = ViewInfoManager.getInstance().getViewId(view);
        if (id != null) {
            extra.put("view", id);
        }
        ReportManager.report(EVENT_ACTION, params(adInfo), null, extra);
    }

    /** Reports the click info after the view's next layout pass, when its size is known. */
    public static void scheduleViewReport(final View view, final AdInfo2 adInfo, final String clickInfo) {
        Runnable report = new Runnable() {
            @Override
            public void run() {
                ReportManager.report(EVENT_CLICK_INFO, params(adInfo), null, new ReportParams2().put("click", clickInfo));
            }
        };
        if (view == null) {
            report.run();
        } else {
            view.post(report);
        }
    }

    private static ReportParams params(AdInfo2 adInfo) {
        return adInfo == null ? new ReportParams() : ReportParams.from(adInfo);
    }
}

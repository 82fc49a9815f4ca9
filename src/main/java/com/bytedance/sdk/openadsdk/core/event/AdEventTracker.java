package com.bytedance.sdk.openadsdk.core.event;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * Reports that an ad launched its app (deep link open), when the caller asks for a report.
 */
public class AdEventTracker {

    private static final AdEventTracker INSTANCE = new AdEventTracker();

    public static AdEventTracker getInstance() {
        return INSTANCE;
    }

    public void recordLaunch(AdModel adModel, String tag, boolean report) {
        if (report) {
            AdEventReporter.reportEvent(adModel, tag, "deeplink_launch");
        }
    }

    public void track(AdModel adModel, String tag, boolean report) {
        recordLaunch(adModel, tag, report);
    }

    public void trackOpen(AdModel adModel, String tag, boolean report) {
        recordLaunch(adModel, tag, report);
    }
}

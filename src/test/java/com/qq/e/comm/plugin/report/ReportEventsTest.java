package com.qq.e.comm.plugin.report;

import static org.junit.Assert.assertEquals;

import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad request reports: a reply that cannot be parsed is reported as the ad event 5001, the code
 * its load error carries, not as a request result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReportEventsTest.ShadowReportManager.class)
public class ReportEventsTest {

    /** Keeps the events the reports hand on. */
    @Implements(ReportManager.class)
    public static class ShadowReportManager {
        static final List<ReportEvent> events = new ArrayList<>();

        @Implementation
        public static void reportEvent(ReportEvent event) {
            events.add(event);
        }
    }

    @Test
    public void parseErrorIsReportedAsAdEvent5001() {
        ShadowReportManager.events.clear();

        ReportEvents.reportParseError(new AdRequest(AdType.UNIFIED_BANNER, "1001"), new AdRequestParams(), "not json");

        assertEquals(1, ShadowReportManager.events.size());
        assertEquals(1400006, ShadowReportManager.events.get(0).getEventId());
        assertEquals(5001, ShadowReportManager.events.get(0).getStatus());
    }
}

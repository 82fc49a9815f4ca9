package com.bytedance.sdk.openadsdk.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.sdk.component.request.RequestManager;
import com.bytedance.sdk.component.request.RequestManagerHub;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.EventReport;
import com.bytedance.sdk.openadsdk.core.ext.ConfigSwitch;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    @Test
    public void adEventIsQueuedThroughEventService() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        final JsonCacheItem[] seen = new JsonCacheItem[1];
        // EventService tells the ConfigSwitch service of every queued event; the test installs one.
        Field f = AutoService.class.getDeclaredField("SERVICES");
        f.setAccessible(true);
        Map<Class<?>, Object> services = (Map<Class<?>, Object>) f.get(null);
        services.put(ConfigSwitch.class, new ConfigSwitch() {
            @Override
            public void onEvent(String eventKey, JsonCacheItem item) {
                seen[0] = item;
            }
        });

        AdModel ad = AdModelFactory.create(new JSONObject());
        ad.setDefaultTag("ad-1");
        try {
            AdEventReporter.reportEvent(ad, "feed", "show");
        } finally {
            services.remove(ConfigSwitch.class);
        }

        assertNotNull(seen[0]);
        JSONObject event = seen[0].getJson();
        assertEquals("show", event.getString("label"));
        assertEquals("ad-1", event.getString("ad_id"));
    }

    /** A load error report carries its own event type and the slot's ad type apart. */
    @Test
    public void errorEventKeepsItsTypeAndSendsTheAdTypeApart() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        final CacheItem[] sent = new CacheItem[1];
        String channel = decrypt_string.decrypt(new int[]{48436, 87, 71, 94});
        RequestManager previous = RequestManagerHub.managers.put(channel, new RequestManager() {
            @Override
            public void request(CacheItem cacheItem) {
                sent[0] = cacheItem;
            }
        });
        EventReport report = new EventReport();
        report.setCode(-1);
        report.setMaterial(new AdSlot.Builder().setCodeId("901121737").setAdType(9).build());
        try {
            EventReport.report(report);
        } finally {
            if (previous != null) {
                RequestManagerHub.managers.put(channel, previous);
            } else {
                RequestManagerHub.managers.remove(channel);
            }
        }

        assertNotNull(sent[0]);
        JSONObject body = ((JsonCacheItem) sent[0]).getJson();
        assertEquals(decrypt_string.decrypt(new int[]{60989, 79, 89, 98, 94, 81, 84, 88, 83, 73, 98, 94, 72, 78, 73, 82, 80, 98, 88, 79, 79, 82, 79}),
                body.getString(decrypt_string.decrypt(new int[]{56868, 80, 93, 84, 65})));
        assertEquals("9", body.getString(decrypt_string.decrypt(new int[]{53505, 115, 104, 117})));
    }
}

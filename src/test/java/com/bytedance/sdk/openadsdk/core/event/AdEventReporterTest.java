package com.bytedance.sdk.openadsdk.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.ext.ConfigSwitch;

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
}

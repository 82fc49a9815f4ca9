package com.bytedance.sdk.openadsdk.core.component.reward.loader;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.config2.ConfigStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A reward load races the freshly loaded ad against the cached fallback. Nothing is decided while
 * the load runs and fallback is not allowed; when the load ends with no ad on either side and
 * fallback is allowed, the caller hears that the load failed, with its source type and request id.
 * (Showing a winner goes on through VideoUtils, whose charset name is a hidden text, so that part
 * stops there.)
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {

    @Test
    public void loadWithoutAnyAdFailsToTheCallerOnceFallbackIsAllowed() {
        final List<String> failures = new ArrayList<>();
        BatteryMonitor caller = new BatteryMonitor() {
            @Override
            public void onFail(int sourceType, String requestId) {
                failures.add(sourceType + ":" + requestId);
            }
        };

        AdLoadTask task = new AdLoadTask(new ConfigStore.ConfigSnapshot(new JSONObject()));
        task.start(caller, 2, "req-7");
        assertEquals(0, failures.size());

        task.enableFallback();
        assertEquals("[2:req-7]", failures.toString());
    }
}

package com.bytedance.sdk.openadsdk.core.live.bridge;

import static org.junit.Assert.assertEquals;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Live events reach the live plugin's bridge (code 7) only once the plugin reports it is active.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveManagerTest {

    @Test
    public void liveEventsWaitForTheActivePlugin() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        final List<Integer> calls = new ArrayList<>();
        SdkManager.getInstance().registerBridge(2, new Bridge() {
            @Override
            public ValueSet values() {
                return null;
            }

            @Override
            public <T> T call(int methodId, ValueSet params, Class<T> returnType) {
                calls.add(methodId);
                return null;
            }
        });

        LiveManager manager = new LiveManager();
        assertEquals(11, manager.onLiveEvent(null, false));

        manager.onStatusChanged(2, null, true);
        assertEquals(1, manager.onLiveEvent(null, true));
        assertEquals(Integer.valueOf(7), calls.get(calls.size() - 1));
        SdkManager.getInstance().registerBridge(2, null);
    }
}

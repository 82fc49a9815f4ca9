package com.bytedance.sdk.openadsdk.core.component.splash.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashPreloader;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashRequestManager;
import com.bytedance.sdk.openadsdk.core.component.splash.data.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.config2.AdLoadResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A splash start takes the reply loaded ahead for its code id. The preload asks the ad host (a
 * hidden text, so it fails and keeps nothing): the start then fails as "nothing kept" (flag 0,
 * marked cached). A reply kept for the code id is handed to the start once, and only once.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLoaderTest {

    @Test
    public void splashLoadTakesTheKeptReplyOrFails() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        AdSlot slot = new AdSlot.Builder().setCodeId("887654321").setAdType(3).build();
        final List<Object> outcomes = new ArrayList<>();
        LoadCallback<SplashLoadResult, SplashResult> callback = new LoadCallback<SplashLoadResult, SplashResult>() {
            @Override
            public void onSuccess(SplashLoadResult result) {
                outcomes.add(result);
            }

            @Override
            public void onFail(SplashResult failure) {
                outcomes.add(failure.getFlag() + "/" + failure.getType() + "/" + failure.isCached());
            }
        };

        SplashPreloader.preload(RuntimeEnvironment.getApplication(), slot);
        new SplashLoader(SplashRequestManager.getInstance()).loadSplash(new SplashRequest(slot, null), callback);
        assertEquals("[0/1/true]", outcomes.toString());

        SplashLoadResult kept = new SplashLoadResult(AdLoadResult.parse(new JSONObject()
                .put("ads", new JSONArray().put(new JSONObject()))), false);
        SplashRequestManager.getInstance().put("887654321", kept);
        new SplashLoader(SplashRequestManager.getInstance()).loadSplash(new SplashRequest(slot, null), callback);
        new SplashLoader(SplashRequestManager.getInstance()).loadSplash(new SplashRequest(slot, null), callback);
        assertEquals(3, outcomes.size());
        assertSame(kept, outcomes.get(1));
        assertEquals("0/1/true", outcomes.get(2));
    }
}

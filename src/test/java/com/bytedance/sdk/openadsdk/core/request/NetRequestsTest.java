package com.bytedance.sdk.openadsdk.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.volume.PlayableLoadCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetRequestsTest {

    private static AdModel ad() {
        AdModel model = new AdModel();
        model.setPackageName("com.example.game");
        return model;
    }

    private static AdSlot slot() {
        return new AdSlot.Builder().setCodeId("901121737").setAdType(9).build();
    }

    @Test
    public void adLoadReachesRequestAndHiddenHostGivesFailure() {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        final List<Object[]> results = new ArrayList<>();
        NetRequests.loadAds(ad(), null, new PlayableLoadCallback() {
            @Override
            public void onResult(boolean hasData, List<AdModel> adInfoList, boolean isUseTime) {
                results.add(new Object[]{hasData, adInfoList});
            }
        }, slot());

        // The ad host is a hidden text, so the request cannot be built and fails at once.
        assertEquals(1, results.size());
        assertFalse((Boolean) results.get(0)[0]);
        assertNull(results.get(0)[1]);
    }

    @Test
    public void adReplyIsParsedIntoAdModels() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = "{\"ads\":[{},{}]}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        SdkSettings.getInstance().setConfigValue("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            final CountDownLatch done = new CountDownLatch(1);
            final List<AdModel> loaded = new ArrayList<>();
            final boolean[] ok = new boolean[1];
            NetRequests.loadAds(ad(), null, new PlayableLoadCallback() {
                @Override
                public void onResult(boolean hasData, List<AdModel> adInfoList, boolean isUseTime) {
                    ok[0] = hasData;
                    if (adInfoList != null) {
                        loaded.addAll(adInfoList);
                    }
                    done.countDown();
                }
            }, slot());
            // The HTTP client hands its reply to the main thread.
            for (int i = 0; i < 100 && done.getCount() > 0; i++) {
                done.await(100, TimeUnit.MILLISECONDS);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, done.getCount());
            assertTrue(ok[0]);
            assertEquals(2, loaded.size());
        } finally {
            SdkSettings.getInstance().setConfigValue("");
            server.stop(0);
        }
    }
}

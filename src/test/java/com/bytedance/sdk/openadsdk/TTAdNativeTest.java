package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge.AdListenerBridge;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Job 2: the host's TTAdNative load reaches AdLoadManager and answers through the host's listener Bridge. */
@RunWith(RobolectricTestRunner.class)
public class TTAdNativeTest {

    /** The host's load listener: keeps the first call (method id and its arguments). */
    static class Listener implements Bridge {
        volatile int methodId = -1;
        volatile ValueSet params;

        @Override
        public ValueSet values() {
            return null;
        }

        @Override
        public <T> T call(int id, ValueSet values, Class<T> type) {
            if (methodId < 0) {
                params = values;
                methodId = id;
            }
            return null;
        }
    }

    private static void await(Listener listener) throws InterruptedException {
        for (int i = 0; i < 200 && listener.methodId < 0; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static AdSlot slot() {
        return new AdSlot.Builder().setCodeId("901121").setAdType(5).build();
    }

    @Test
    public void loadNativeAdWithoutReachableHostAnswersError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        Listener listener = new Listener();
        // The ad host is a hidden string: the request cannot reach it and the listener gets its error.
        TTAdSdk.getAdManager().createAdNative(app).loadNativeAd(slot(), listener);
        await(listener);
        assertEquals(AdListenerBridge.ON_ERROR, listener.methodId);
        assertTrue(listener.params.intValue(0) != 0);
    }

    @Test
    public void adReplyOfVideoAdGivesOneAdToListener() throws Exception {
        // One video ad (image mode 5, under the key text the reply parser reads) from a loopback ad host.
        final byte[] reply = "{\"ads\":[{\"37062_175_171_167_161_163_153_171_169_162_163\":5}]}".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            TTAdSdk.init(app);
            SdkSettings.getInstance().setConfigValue("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            Listener listener = new Listener();
            TTAdSdk.getAdManager().createAdNative(app).loadNativeAd(slot(), listener);
            await(listener);
            assertEquals(AdListenerBridge.ON_LOADED, listener.methodId);
            List<?> ads = listener.params.objectValue(0, List.class);
            assertNotNull(ads);
            assertEquals(1, ads.size());
        } finally {
            SdkSettings.getInstance().setConfigValue(null);
            server.stop(0);
        }
    }
}

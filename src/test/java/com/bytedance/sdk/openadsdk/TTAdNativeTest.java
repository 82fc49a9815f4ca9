package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.adsdk.ugeno.animation2.BatteryMonitor;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.playable.NativeVideoAdRenderer;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge.AdListenerBridge;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.ext.ConfigSwitch;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.nativeapi.ad.BaseNativeAd;
import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.AdInteractionListener;
import com.bytedance.sdk.openadsdk.mediation.custom.api.ad.view.MediationViewBinder;
import com.bytedance.sdk.openadsdk.model.api.ad.RewardAdPolicy;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The host's TTAdNative load reaches AdLoadManager and answers through the host's listener Bridge. */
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

    /** A loopback ad host answering with the reply and keeping the last request body. */
    public static class AdHost {
        final HttpServer server;
        volatile String lastBody;
        volatile String reply;

        public AdHost(String reply) throws Exception {
            this.reply = reply;
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] in = readAll(exchange.getRequestBody());
                if (in.length > 0) {
                    lastBody = new String(in, StandardCharsets.UTF_8);
                }
                byte[] out = this.reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            server.start();
            SdkSettings.getInstance().setConfigValue(url(""));
        }

        String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
        }

        public void stop() {
            SdkSettings.getInstance().setConfigValue(null);
            server.stop(0);
        }

        private static byte[] readAll(InputStream in) throws java.io.IOException {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static final String VIDEO = "\"37062_175_171_167_161_163_153_171_169_162_163\":5";
    private static final String LANDING = "\"9031_51_38_53_32_34_51_24_50_53_43\"";

    /** The request names the slot (code id, ad type), the load kind and one ad. */
    @Test
    public void adReplyOfVideoAdGivesOneAdToListener() throws Exception {
        AdHost host = new AdHost("{\"ads\":[{" + VIDEO + "}]}");
        try {
            Application app = RuntimeEnvironment.getApplication();
            TTAdSdk.init(app);
            Listener listener = new Listener();
            TTAdSdk.getAdManager().createAdNative(app).loadNativeAd(slot(), listener);
            await(listener);
            assertEquals(AdListenerBridge.ON_LOADED, listener.methodId);
            List<?> ads = listener.params.objectValue(0, List.class);
            assertNotNull(ads);
            assertEquals(1, ads.size());
            assertTrue(host.lastBody, host.lastBody.contains("901121"));
            JSONObject request = new JSONObject(host.lastBody);
            assertEquals("901121", request.getString("code_id"));
            assertEquals(5, request.getInt("ad_type"));
            assertEquals(5, request.getInt("request_type"));
            assertEquals(1, request.getInt("ad_count"));
        } finally {
            host.stop();
        }
    }

    /**
     * A native ad registered with click views only (no creative views) takes the
     * click; it is recorded as a click event and the landing-only ad opens the SDK's landing page.
     */
    @Test
    public void clickOnNativeAdRecordsItAndOpensTheLandingPage() throws Exception {
        AdHost host = new AdHost("{\"ads\":[{" + VIDEO + "," + LANDING + ":\"https://landing.test/p\"}]}");
        final List<String> labels = new ArrayList<>();
        Map<Class<?>, Object> services = services();
        services.put(ConfigSwitch.class, new ConfigSwitch() {
            @Override
            public void onEvent(String eventKey, JsonCacheItem item) {
                labels.add(item.getJson().optString("label"));
            }
        });
        try {
            Application app = RuntimeEnvironment.getApplication();
            loadAndClickTitle(app);
            assertTrue(labels.toString(), labels.contains("show") && labels.contains("click"));
            Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(TTWebPageActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("https://landing.test/p", opened.getStringExtra(TTWebPageActivity.EXTRA_URL));
        } finally {
            services.remove(ConfigSwitch.class);
            host.stop();
        }
    }

    /**
     * A click on a loaded download ad (action type 4) takes the download path,
     * whose controller keys itself by the ad's hash: the ad keeps its own JSON, so nothing throws.
     */
    @Test
    public void clickOnLoadedDownloadAdTakesTheDownloadPath() throws Exception {
        AdHost host = new AdHost("{\"ads\":[{" + VIDEO + ",\"20461_140_137_178_132_137\":\"7031\",\"action_type\":4}]}");
        try {
            Application app = RuntimeEnvironment.getApplication();
            BaseNativeAd ad = loadAndClickTitle(app);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            AdModel model = ((NativeVideoAdRenderer) ad.getAdRenderer()).getAdInfo();
            assertEquals("7031", new JSONObject(model.getRawJson()).getString("20461_140_137_178_132_137"));
        } finally {
            host.stop();
        }
    }

    /** A loaded ad whose reply carries a feature config (mode 1, url, enabled) has it. */
    @Test
    public void loadedAdHasTheFeatureConfigOfItsReply() throws Exception {
        AdHost host = new AdHost("{\"ads\":[{" + VIDEO + ",\"51818_24_15_29_11_24_14_53_8_24_5_29_25_15_53_30_19_26_15\":1,"
                + "\"53861_1_12_23_0_6_17_58_9_4_11_1_12_11_2_58_21_4_2_0_58_12_11_3_10\":{"
                + "\"45562_158_147_136_159_153_142_165_150_155_148_158_147_148_157_165_143_136_150\":\"https://play.test/p\","
                + "\"39442_123_97_77_126_115_124_118_123_124_117_77_101_123_102_122_77_97_125_103_124_118\":true}}]}");
        try {
            BaseNativeAd ad = loadFirstAd(RuntimeEnvironment.getApplication());
            AdModel model = ((NativeVideoAdRenderer) ad.getAdRenderer()).getAdInfo();
            assertTrue(FeatureConfig.isUrlEnabled(model));
            assertEquals("https://play.test/p", FeatureConfig.getUrl(model));
        } finally {
            host.stop();
        }
    }

    /** An express ad of the reply (render mode 2, its template, fetched before) renders from the loaded ad. */
    @Test
    public void expressAdRendersFromItsTemplate() throws Exception {
        AdHost host = new AdHost("{\"ads\":[{" + VIDEO + ",\"render_mode\":2,"
                + "\"2107_78_92_94_85_84\":{\"34268_181_184\":\"tpl1\",\"52494_123_124_98\":\"https://tpl.test/feed\"}}]}");
        try {
            Application app = RuntimeEnvironment.getApplication();
            TTAdSdk.init(app);
            BatteryMonitor.register("text", context -> (BaseWidget) new TextWidget(context));
            try (java.io.FileWriter out = new java.io.FileWriter(TemplateLoader.getTemplateFile("https://tpl.test/feed"))) {
                out.write("{\"50690_96_109_102_123\":{\"36567_163_174_167_178\":\"text\",\"37440_41_36\":\"title\"}}");
            }
            Listener listener = new Listener();
            TTAdSdk.getAdManager().createAdNative(app).loadNativeExpressAd(
                    new AdSlot.Builder().setCodeId("901122").setExpressViewSize(300, 200).build(), listener);
            await(listener);
            BaseNativeAd ad = (BaseNativeAd) listener.params.objectValue(0, List.class).get(0);
            final boolean[] rendered = new boolean[1];
            ad.getAdRenderer().setExpressRenderCallback((view, width, height, success) -> rendered[0] = success);
            ad.getAdRenderer().render();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(rendered[0]);
        } finally {
            host.stop();
        }
    }

    /**
     * A loaded ad registered through the mediation call with one click view, one
     * creative view and a view binder: each click reaches the host's listener, the media view holds
     * the ad's video view. The logo view stays empty: the logo drawable's name is a hidden string.
     */
    @Test
    public void mediationRegisteredViewsPassEachClickToTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String video = new java.io.File(app.getCacheDir(), "ad.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(15000, 0));
        AdHost host = new AdHost("{\"ads\":[{" + VIDEO + ",\"video\":{\"url\":\"" + video + "\"}," + LANDING
                + ":\"https://landing.test/p\"}]}");
        try {
            BaseNativeAd ad = loadFirstAd(app);
            FrameLayout container = new FrameLayout(app);
            View title = new View(app);
            View image = new View(app);
            FrameLayout logo = new FrameLayout(app);
            FrameLayout media = new FrameLayout(app);
            logo.setId(0x7f0a0001);
            media.setId(0x7f0a0002);
            for (View view : new View[]{title, image, logo, media}) {
                container.addView(view);
            }
            final List<String> calls = new ArrayList<>();
            ad.registerMediationView(null, container, Collections.singletonList(title), Collections.singletonList(image),
                    null, new AdInteractionListener(null) {
                        @Override
                        public void onAdClicked(View view, RewardAdPolicy result) {
                            calls.add("click");
                        }

                        @Override
                        public void onAdCreativeClick(View view, RewardAdPolicy result) {
                            calls.add("creative");
                        }
                    }, new MediationViewBinder(logo.getId(), media.getId()));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            title.performClick();
            image.performClick();
            assertEquals(java.util.Arrays.asList("click", "creative"), calls);
            assertEquals(1, media.getChildCount());
        } finally {
            host.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Class<?>, Object> services() throws Exception {
        Field f = AutoService.class.getDeclaredField("SERVICES");
        f.setAccessible(true);
        return (Map<Class<?>, Object>) f.get(null);
    }

    /** Inits the SDK and loads one native ad from the host. */
    private static BaseNativeAd loadFirstAd(Application app) throws Exception {
        TTAdSdk.init(app);
        Listener listener = new Listener();
        TTAdSdk.getAdManager().createAdNative(app).loadNativeAd(slot(), listener);
        await(listener);
        return (BaseNativeAd) listener.params.objectValue(0, List.class).get(0);
    }

    /** Loads one native ad, registers a title view as its click view and clicks it. */
    private static BaseNativeAd loadAndClickTitle(Application app) throws Exception {
        BaseNativeAd ad = loadFirstAd(app);
        FrameLayout container = new FrameLayout(app);
        View title = new View(app);
        container.addView(title);
        ad.registerView(container, Collections.singletonList(title), null, null, null, null, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        title.performClick();
        return ad;
    }
}

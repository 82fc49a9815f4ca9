package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.common.decrypt_string;
import com.galbetec.PluginLoader;
import com.galbetec.adplugin.AdSdkManagerTest;
import com.galbetec.adplugin.NativeExpressAdWrapper;
import com.galbetec.adplugin.SceneAdPlayer;
import com.sun.net.httpserver.HttpServer;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.nativeview.VivoNativeAd;
import com.vivo.mobilead.express.ExpressNativeAd;
import com.vivo.mobilead.loader.AbstractAdLoader;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each built-in format through the game-scene front (SceneAdPlayer), fed the reply the server
 * would send (the loader's success callback); the native ad registers the media's layout.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifiedAdFormatsTest {
    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final IAdListener game = new IAdListener() {
        public void onLoaded() { events.add("loaded"); }
        public void onLoaded(LoadAdData loadAdData) { events.add("loaded"); }
        public void onShow() { events.add("show"); }
        public void onClicked() { events.add("clicked"); }
        public void onClosed() { events.add("closed"); }
        public void onFailed(int code, String msg) { events.add("failed " + code); }
        public void onAdStyleReward() { }
        public void onSkip() { events.add("skip"); }
        public void onReward(String rewardName, int rewardAmount) { events.add("reward"); }
        public void onNativeReward(String rewardName, int rewardAmount) { }
        public void onNativeAdLoaded(NativeAdData nativeAdData) { }
    };

    @Before
    public void setUp() {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        PluginLoader.setPluginEnabled(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<AdData> oneAd() {
        AdData ad = new AdData();
        ad.setAdId("ad-1");
        ad.setDescription("an ad");
        return Collections.singletonList(ad);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 400 && events.size() < count; i++) {
            idle();
            Thread.sleep(25);
        }
    }

    /**
     * Each format's view is the SDK's own (count-down, card, ad dialog, floating view, express
     * card); their colours are hidden strings, so the view is not built and the scene's listener
     * hears the render failure. The reward video's SDK player is shown in AdSdkManagerTest.
     */
    @Test
    public void formatsBuildTheSdksViewsFromAParsedReply() throws Exception {
        String[][] formats = {{SceneAdPlayer.SPLASH, "adPlugin"}, {SceneAdPlayer.BANNER, "bannerAdPlugin"},
                {SceneAdPlayer.INTERSTITIAL, "adPlugin"}, {SceneAdPlayer.FLOAT_ICON, "floatIconAdPlugin"}};
        for (String[] format : formats) {
            Object wrapper = SceneAdPlayer.play(activity, "scene", format[0], "pos", game);
            waitFor(1);
            events.clear();
            Field plugin = wrapper.getClass().getDeclaredField(format[1]);
            plugin.setAccessible(true);
            ((AbstractAdLoader) plugin.get(wrapper)).onSuccess(Collections.singletonList(AppDownloadTest.parsedAd(new JSONObject())), 5000);
            waitFor(1);
            // interstitial and icon are loaded first, their view is built when the scene shows them
            String loaded = format[0].equals(SceneAdPlayer.INTERSTITIAL) || format[0].equals(SceneAdPlayer.FLOAT_ICON) ? "loaded, " : "";
            assertEquals(format[0], "[" + loaded + "failed " + UnifiedAdBase.ERROR_RENDER + "]", events.toString());
            events.clear();
        }

        NativeExpressAdWrapper express = (NativeExpressAdWrapper) SceneAdPlayer.play(activity, "scene", SceneAdPlayer.NATIVE_EXPRESS, "pos", game);
        waitFor(1);
        events.clear();
        Field plugin = NativeExpressAdWrapper.class.getDeclaredField("adPlugin");
        plugin.setAccessible(true);
        Field front = UnifiedVivoNativeExpressAdPlugin.class.getDeclaredField("expressAd");
        front.setAccessible(true);
        ((ExpressNativeAd) front.get(plugin.get(express))).doAdLoad(AppDownloadTest.parsedAd(new JSONObject()), 5000);
        waitFor(1);
        assertEquals("[failed 40213]", events.toString());
    }

    @Test
    public void nativeAdRegistersTheMediasLayoutAndAnEmptyReplyIsNoAd() {
        final List<NativeResponse> loaded = new ArrayList<>();
        NativeAdListener listener = new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> list) { loaded.addAll(list); events.add("loaded"); }
            public void onNoAD(AdError adError) { events.add("noad " + adError.getErrorCode()); }
            public void onAdShow(NativeResponse r) { events.add("show"); }
            public void onClick(NativeResponse r) { events.add("click"); }
            public void onAdClose() { events.add("close"); }
        };
        VivoNativeAd nativeAd = new VivoNativeAd(activity, new NativeAdParams.Builder("native-pos").build(), listener);
        nativeAd.onSuccess(oneAd(), 5000);
        idle();
        assertEquals(1, loaded.size());
        assertEquals("an ad", loaded.get(0).getDesc());
        VivoNativeAdContainer container = new VivoNativeAdContainer(activity);
        View title = new View(activity);
        container.addView(title);
        loaded.get(0).registerView(container, title);
        activity.setContentView(container);
        idle();
        title.performClick();
        nativeAd.onSuccess(new ArrayList<AdData>(), 5000);
        idle();
        assertEquals("[loaded, show, click, noad 40218]", events.toString());
        assertNotNull(container.getParent());
    }

    /** A native ad registered on a layout that is already on screen is shown at once. */
    @Test
    public void aNativeAdRegisteredOnAShownLayoutIsShown() {
        final List<NativeResponse> loaded = new ArrayList<>();
        VivoNativeAd nativeAd = new VivoNativeAd(activity, new NativeAdParams.Builder("native-pos").build(), new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> list) { loaded.addAll(list); }
            public void onNoAD(AdError adError) { }
            public void onAdShow(NativeResponse r) { events.add("show"); }
            public void onClick(NativeResponse r) { }
            public void onAdClose() { }
        });
        nativeAd.onSuccess(oneAd(), 5000);
        idle();
        VivoNativeAdContainer container = new VivoNativeAdContainer(activity);
        activity.setContentView(container);
        idle();
        loaded.get(0).registerView(container, null);
        idle();
        assertEquals("[show]", events.toString());
    }

    /**
     * The same reward ad shown three times: from the second time its cover is cached, and the
     * player, bound once it is in the dialog's window, still plays it to its reward.
     */
    @Test
    public void theSameRewardAdPlaysToItsRewardThreeTimesInARow() throws Exception {
        HttpServer server = AdSdkManagerTest.coverServer();
        String cover = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/cover.png";
        AdData ad = new AdData(new JSONObject().put(decrypt_string.decrypt(new int[]{0x7e95, 248, 244, 225, 240, 231, 252, 244, 249}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{44325, 76, 72, 68, 66, 64, 112, 87, 73, 86}), new JSONArray().put(cover))));
        try {
            for (int round = 1; round <= 3; round++) {
                final UnifiedVivoRewardVideoAdPlugin[] reward = new UnifiedVivoRewardVideoAdPlugin[1];
                reward[0] = new UnifiedVivoRewardVideoAdPlugin(activity, new AdParams.Builder("reward-pos").build(),
                        new UnifiedVivoRewardVideoAdListener() {
                            public void onAdReady() { events.add("loaded"); reward[0].showAd(activity); }
                            public void onAdFailed(VivoAdError error) { events.add("failed " + error.getErrorCode()); }
                            public void onAdClick() { }
                            public void onAdShow() { events.add("show"); }
                            public void onAdClose() { events.add("closed"); }
                            public void onRewardVerify() { events.add("reward"); }
                        });
                reward[0].onSuccess(Collections.singletonList(ad), 5000);
                for (int i = 0; i < 800 && !events.contains("reward"); i++) {
                    idle();
                    Thread.sleep(25);
                }
                ShadowDialog.getLatestDialog().dismiss();
                idle();
                assertEquals("round " + round, "[loaded, show, reward, closed]", events.toString());
                events.clear();
            }
        } finally {
            server.stop(0);
        }
    }

    /** A reward ad whose cover cannot be fetched fails, and its page goes with it, closing nothing. */
    @Test
    public void aRewardAdThatCannotPlayFailsAndLeavesNoPage() throws Exception {
        String cover = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":1/cover.png";
        AdData ad = new AdData(new JSONObject().put(decrypt_string.decrypt(new int[]{0x7e95, 248, 244, 225, 240, 231, 252, 244, 249}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{44325, 76, 72, 68, 66, 64, 112, 87, 73, 86}), new JSONArray().put(cover))));
        final UnifiedVivoRewardVideoAdPlugin[] reward = new UnifiedVivoRewardVideoAdPlugin[1];
        reward[0] = new UnifiedVivoRewardVideoAdPlugin(activity, new AdParams.Builder("reward-pos").build(),
                new UnifiedVivoRewardVideoAdListener() {
                    public void onAdReady() { events.add("loaded"); reward[0].showAd(activity); }
                    public void onAdFailed(VivoAdError error) { events.add("failed " + error.getErrorCode()); }
                    public void onAdClick() { }
                    public void onAdShow() { events.add("show"); }
                    public void onAdClose() { events.add("closed"); }
                    public void onRewardVerify() { events.add("reward"); }
                });
        reward[0].onSuccess(Collections.singletonList(ad), 5000);
        waitFor(2);
        idle();
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[loaded, failed 40214]", events.toString());
    }
}

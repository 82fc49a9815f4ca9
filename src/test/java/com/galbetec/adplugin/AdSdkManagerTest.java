package com.galbetec.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.galbetec.PluginLoader;
import com.galbetec.PluginUpdater;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.vivo.ad.config.AdData;
import com.vivo.adloadsdk.manager.entity.AdConfigItem;
import com.vivo.adloadsdk.manager.entity.AdConfigItemCodec;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A game scene's ad as the game's ad layer asks for it: AdSdkManager.init3 finds no downloaded
 * plugin and falls back to the built-in SDK; the scene's reward video then goes through the
 * galbetec wrapper to the built-in ad. The ad server's hidden address gives the failure, mapped
 * back to the game's listener; fed the reply the server would send, the ad plays in the SDK's video
 * player, is rewarded at the video's end and closed, each event reaching the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

    static class GameListener implements IAdListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        public void onLoaded() { events.add("loaded"); }
        public void onLoaded(LoadAdData loadAdData) { events.add("loaded"); }
        public void onShow() { events.add("show"); }
        public void onClicked() { events.add("clicked"); }
        public void onClosed() { events.add("closed"); }
        public void onFailed(int code, String msg) { events.add("failed"); }
        public void onAdStyleReward() { events.add("style reward"); }
        public void onSkip() { events.add("skip"); }
        public void onReward(String rewardName, int rewardAmount) { events.add("reward " + rewardName + " " + rewardAmount); }
        public void onNativeReward(String rewardName, int rewardAmount) { events.add("native reward"); }
        public void onNativeAdLoaded(NativeAdData nativeAdData) { events.add("native loaded"); }
    }

    @Test
    public void sceneRewardVideoFromInitToReward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> init = new ArrayList<>();
        AdSdkManager.getInstance().init3(app, new VAdConfig.Builder().setMediaId("media-1").build(), null, false,
                new VInitCallback() {
                    @Override
                    public void suceess() {
                        init.add("ok");
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        init.add("failed " + error.getErrorCode());
                    }
                });
        assertEquals("[ok]", init.toString());
        assertFalse(PluginLoader.isPluginModeEnabled());
        assertTrue(VivoAdHelper.from().isInit());
        assertEquals("media-1", VivoAntiFraud.option.getAppId());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameListener failing = new GameListener();
        SceneAdPlayer.play(activity, "scene-1", SceneAdPlayer.REWARD_VIDEO, "reward-pos", failing);
        for (int i = 0; i < 200 && failing.events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("[failed]", failing.events.toString());

        // the reply the server would send: the ad's cover (its first click address) comes from a loopback server
        HttpServer server = coverServer();
        String cover = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/cover.png";
        JSONObject reply = new JSONObject().put(decrypt_string.decrypt(new int[]{0x7e95, 248, 244, 225, 240, 231, 252, 244, 249}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{44325, 76, 72, 68, 66, 64, 112, 87, 73, 86}), new JSONArray().put(cover)))
                .put("bidMode", 1).put("price", 300);

        GameListener game = new GameListener();
        RewardVideoAdWrapper wrapper = (RewardVideoAdWrapper) SceneAdPlayer.play(activity, "scene-2",
                SceneAdPlayer.REWARD_VIDEO, "reward-pos", game);
        Field plugin = RewardVideoAdWrapper.class.getDeclaredField("adPlugin");
        plugin.setAccessible(true);
        ((UnifiedVivoRewardVideoAdPlugin) plugin.get(wrapper)).onSuccess(Collections.singletonList(new AdData(reply)), 5000);
        for (int i = 0; i < 800 && !game.events.toString().contains("reward"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        server.stop(0);
        Dialog shown = ShadowDialog.getLatestDialog();
        ViewGroup page = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page.getChildAt(0) instanceof VideoPlayerView);
        shown.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = new ArrayList<>(game.events);
        seen.remove("failed");
        assertEquals("[loaded, show, reward scene-2 1, closed]", seen.toString());
        // the reply's bidding terms reach the media's price call
        assertEquals(300, wrapper.getPrice());
    }

    @Test
    public void pluginUpdateVersionReadUnderThePluginItemKey() {
        // the payload PluginUpdateTask hands over; the version key is the plugin item's (AdDownloadInfo)
        PluginUpdater updater = new PluginUpdater(RuntimeEnvironment.getApplication());
        updater.onSuccess("{\"version\":9}");
        assertEquals(0, updater.getLatestVersion());
        updater.onSuccess("{\"" + decrypt_string.decrypt(new int[]{39392, 144, 140, 149, 135, 137, 142, 161, 144, 137, 182, 133, 146, 147, 137, 143, 142}) + "\":7}");
        assertEquals(7, updater.getLatestVersion());
    }

    @Test
    public void storedPluginConfigWithoutIdsIsReadBack() throws Exception {
        // a config item from a reply without the ids array is stored as AdDataStore stores it
        AdConfigItemCodec codec = new AdConfigItemCodec();
        AdConfigItem stored = codec.parseItem(codec.serializeItem(new AdConfigItem(new JSONObject())));
        assertNotNull(stored);
        assertTrue(stored.ids.isEmpty());
    }

    /** A started loopback server that answers every path with a small PNG (an ad's cover). */
    public static HttpServer coverServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            }
        });
        server.start();
        return server;
    }
}

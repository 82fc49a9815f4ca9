package com.qq.e.comm.plugin.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdInfoParseTest;
import com.qq.e.comm.plugin.appdialog.AdDialog;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.navigation.download.DownloadCallback;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.video.VideoPlayerView;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.config.ConfigStore;
import com.qq.e.dl.config.ViewDescriptor;
import com.qq.e.dl.node.NodeBuilder;
import com.qq.e.dl.view.host.HostView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Dynamic templates: a parsed template is built into its component by the engine's NodeBuilder
 * with a component DynamicAdLoader registers (the video player), and the player runs through the
 * template's duration once shown.
 * (DynamicAdLoader's own template loads read the template body through a hidden method body and
 * take their error path.)
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTemplateRenderTest {

    private static String key(int... chars) {
        return decrypt_string.decrypt(chars);
    }

    @Test
    public void templateRendersIntoViewsAndVideoPlaysThrough() throws Exception {
        JSONObject data = new JSONObject()
                .put(key(34939, 11, 21), "1110000001")
                .put(key(37789, 237, 235), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), data);

        // (The parser and the components find child lists and most attributes through a hash of
        // their hidden names, which the stand-in's texts do not match: a template here is one
        // node, and the player's duration is set on it directly.)
        JSONObject root = new JSONObject().put(key(46408, 121), "video").put(key(13015, 228, 239), 2);
        ViewDescriptor descriptor = new ConfigStore().parse("t1", root.toString());
        assertNotNull(descriptor);

        NodeBuilder builder = new NodeBuilder();
        builder.register("video", new VideoComponent.Factory());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostView host = builder.createRootView(new DynamicContext(activity), descriptor);

        assertNotNull(host);
        VideoPlayerView player = (VideoPlayerView) host.getRootView();
        assertEquals(0f, player.getProgress(), 0f);
        player.setDuration(2000);

        activity.setContentView(player);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(player.getProgress() >= 1f);
    }

    /** The download dialog finds no template (no dialog template ships): it reports it cannot show. */
    @Test
    public void downloadDialogWithoutTemplateReportsNoShow() throws Exception {
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        AdInfo2 ad = AdInfoParseTest.fill(new AdInfo2("1110000001", "pos-1", null, null, AdType.UNIFIED_INTERSTITIAL, null, AdParams2.DEFAULT));
        final Boolean[] shown = new Boolean[1];
        AdDialog dialog = new AdDialog(Robolectric.buildActivity(Activity.class).setup().get(), ad, new DownloadCallback() {
            public boolean onConfirm() {
                return false;
            }

            public void onCancel() {
            }

            public void onShowResult(boolean success) {
                shown[0] = success;
            }
        });

        dialog.show();

        assertEquals(Boolean.FALSE, shown[0]);
    }
}

package com.qq.e.comm.plugin.fs.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.cache.AdInfoHolder;
import com.qq.e.comm.plugin.core.cache.PluginRegistry;
import com.qq.e.comm.plugin.fs.fullscreen.PortraitADActivity;
import com.qq.e.comm.plugin.monitor.LaunchMonitor;
import com.qq.e.comm.plugin.stats.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Full screen ads: AdLauncher.startAdActivity registers the ad under its id and opens the SDK's
 * ad activity (portrait in a portrait screen) with the ad's id in the extras; the launch is marked.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLauncherTest {

    @Test
    public void startAdActivityOpensAdActivityWithTheAd() throws Exception {
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), data);
        AdInfo2 ad = new AdInfo2("1110000001", "pos-1", null, null, AdType.REWARDVIDEOAD, null, AdParams2.DEFAULT);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdLauncher.startAdActivity(activity, ad, false);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PortraitADActivity.class.getName(), started.getComponent().getClassName());
        // the manifest declares it, so the start is not refused on a device
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
        assertEquals(ad.getAdId(), started.getStringExtra(decrypt_string.decrypt(new int[]{16597, 186, 183, 191, 176, 182, 161, 156, 177})));
        assertSame(ad, PluginRegistry.get(ad.getAdId(), AdInfoHolder.class).getAdInfo());
        assertEquals(1, LaunchMonitor.getInstance().getLastStage());
    }
}

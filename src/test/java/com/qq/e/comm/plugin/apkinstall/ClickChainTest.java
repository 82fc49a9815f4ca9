package com.qq.e.comm.plugin.apkinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.fs.fullscreen.ADActivity;
import com.qq.e.comm.plugin.navigation.download.ApkDownloadHandler;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An ad click's task chain (ChainFactory picks it, the chain runs its handlers): the click is
 * recorded and, with nothing else taking it, the landing page opens in the SDK's ad activity;
 * an app ad whose download is not allowed ends with the screen's refusal and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickChainTest {

    private static AdInfo2 ad(final boolean supported, final String packageName) {
        return new AdInfo2("1110000001", "pos-1", null, null, AdType.UNIFIED_BANNER, null, AdParams2.DEFAULT) {
            @Override
            public String getLandingPageUrl() {
                return "http://127.0.0.1/landing";
            }

            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public boolean isAppAd() {
                return packageName != null;
            }
        };
    }

    @Test
    public void clickRunsTheChain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(app, data);
        ApkDownloadHandler screen = new ApkDownloadHandler(app);

        AdInfo2 page = ad(true, null);
        AdRequest click = new AdRequest.Builder(page).setReportClick(true).build();
        ChainFactory.createChain(click).execute(click, screen);

        assertEquals(1, page.getClickTimes().size());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ADActivity.class.getName(), started.getComponent().getClassName());

        AdInfo2 refused = ad(false, "com.example.game");
        AdRequest appClick = new AdRequest.Builder(refused).setReportClick(true).build();
        ChainFactory.createChain(appClick).execute(appClick, screen);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());
    }
}

package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.constants.Constants;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.adloader.ConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.download.AdDownloadController2;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsTrigger;
import com.qq.e.comm.plugin.util.scheduler.TaskScheduler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SDK init as a host runs it (the README's example): preInit starts the plugin manager with the
 * app id and the download controller, and (SDK version below 560) runs init itself; the version
 * gates pass, so the mediation config is read and fetched; the fetch and the background part take
 * their hidden texts' failure paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInitializerTest {

    @Test
    public void preInitRunsInitAndMediationKeepsItsConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject()
                .put(Constants.KEY_APP_ID, "1110000001")
                .put(Constants.KEY_PLUGIN_VERSION, SDKStatus.getBuildInPluginVersion());

        AppInitializer.preInit(app, data);
        assertEquals("1110000001", PluginManager.getInstance().getPluginLoader().getAppId());
        assertNotNull(AdDownloadController2.getInstance().getDownloadDir());
        assertTrue(AppInitializer.isInitStarted());
        assertTrue(AppInitializer.getStartElapsedTime() > 0);
        // The version gates pass: the mediation config is read and fetched, up to the request's
        // charset, whose name is a hidden text (its error path).
        assertTrue(FeatureGate.isSupportedVersion());
        try {
            ConfigManager.getInstance(app);
            fail();
        } catch (LinkageError e) {
            // EncodingConstants fails to load (or failed already in this run).
            assertTrue(e instanceof ExceptionInInitializerError || e instanceof NoClassDefFoundError);
        }

        long end = System.currentTimeMillis() + 10000;
        while (!TaskScheduler.getInstance().isStarted() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(TaskScheduler.getInstance().isStarted());
        // The remote config manager is hidden (its getInstance gives null here): the background
        // part stops there, so the later steps do not run.
        Thread.sleep(200);
        assertEquals(0, EdgeAnalyticsTrigger.getLastTrigger());
    }

    /** The Activity behind a later child is found when an earlier child group has none. */
    @Test
    public void findActivityFromViewLooksPastAnEmptyChildGroup() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        FrameLayout root = new FrameLayout(app);
        root.addView(new FrameLayout(app));
        root.addView(new View(activity));
        assertSame(activity, ActivityUtil.findActivityFromView(root));
    }

    /** At 60 a minute, calls every 500 ms keep refilling: 100 of them all pass. */
    @Test
    public void rateLimiterRefillsFromHalfTokens() {
        RateLimiter limiter = new RateLimiter(60);
        assertFalse(limiter.tryAcquire());
        for (int i = 0; i < 100; i++) {
            SystemClock.sleep(500);
            assertFalse(limiter.tryAcquire());
        }
    }
}

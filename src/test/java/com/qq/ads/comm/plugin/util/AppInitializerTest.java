package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.basic.BasicModule;
import com.qq.e.comm.plugin.config.ConfigSyncManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.download.AdDownloadController2;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsTrigger;
import com.qq.e.comm.plugin.hook.HookRegistry;
import com.qq.e.comm.plugin.monitor.MonitorManager;
import com.qq.e.comm.plugin.net.preload.PreloadManager;
import com.qq.e.comm.plugin.net.queue.RequestQueue;
import com.qq.e.comm.plugin.quality.QualityMonitor;
import com.qq.e.comm.plugin.util.scheduler.TaskScheduler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SDK init as a host runs it: preInit starts the plugin manager and the download controller
 * (SDK version 600, so init is left to the host's later call); init starts the modules and the
 * background part, which takes the hidden remote config's failure path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInitializerTest {

    @Test
    public void preInitThenInitStartsTheModules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());

        AppInitializer.preInit(app, data);
        assertNotNull(PluginManager.getInstance().getAppContext());
        assertNotNull(AdDownloadController2.getInstance().getDownloadDir());
        assertFalse(AppInitializer.isInitStarted());

        AppInitializer.init(data);
        assertTrue(AppInitializer.isInitStarted());
        assertTrue(AppInitializer.getStartElapsedTime() > 0);
        assertTrue(MonitorManager.getInstance().isInitialized());
        assertTrue(RequestQueue.getInstance().isMonitoring());
        assertTrue(PreloadManager.getInstance().isStarted());
        assertTrue(HookRegistry.isRegistered());

        long end = System.currentTimeMillis() + 10000;
        while (!QualityMonitor.getInstance().isStarted() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(TaskScheduler.getInstance().isStarted());
        assertTrue(QualityMonitor.getInstance().isStarted());
        // The remote config manager is hidden (its getInstance gives null here): the background
        // part stops there, so the later modules stay unstarted.
        Thread.sleep(200);
        assertFalse(ConfigSyncManager.getInstance().isRunning());
        assertFalse(BasicModule.isPrepared());
        assertEquals(0, EdgeAnalyticsTrigger.getLastTrigger());
    }
}

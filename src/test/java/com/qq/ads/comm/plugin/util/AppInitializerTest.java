package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.e.comm.managers.GDTAdSdk;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SDK init as a host runs it, through the front (GDTAdSdk.init): preInit starts the plugin manager
 * and the download controller, init starts the modules and the background part, which takes the
 * hidden remote config's failure path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInitializerTest {

    @Test
    public void sdkFrontStartsTheModules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(AppInitializer.isInitStarted());

        GDTAdSdk.init(app, "1110000001");
        assertNotNull(PluginManager.getInstance().getAppContext());
        assertNotNull(AdDownloadController2.getInstance().getDownloadDir());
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

package com.qq.e.comm.plugin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.cache3.ReportScheduler;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SDK init: the plugin manager is started with the host's load data (app id and plugin version
 * under their keys, given here as the string stand-in spells them), builds the loader info,
 * device info and settings store, takes the load result, and the report scheduler starts on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginManagerTest {

    @Test
    public void startAndLoadFinishedBuildPluginState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        PluginManager manager = PluginManager.getInstance();

        manager.start(app, data);
        manager.onLoadFinished(data);

        assertEquals(app, manager.getAppContext());
        assertEquals("1110000001", manager.getPluginLoader().getAppId());
        assertEquals(SDKStatus.getBuildInPluginVersion(), manager.getConfig().getPluginVersion());
        assertEquals(app.getPackageName(), manager.getPluginInfo().name);
        assertEquals(SDKStatus.getSDKVersion(), DeviceUtil.getSdkVersion());
        // Settings lookups fall back to the built-in defaults.
        assertEquals(5, manager.getStore().getInt("no_such_setting", 5));

        ReportManager.init();
        assertNotNull(ReportScheduler.getInstance(app));
    }
}

package com.qq.e.comm.plugin.core.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Config and settings: a remote config payload delivered to the settings store is kept on disk
 * and read back by the next store, and the layered lookup prefers it over written defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {

    private static String payload(JSONObject json) throws Exception {
        return Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
    }

    @Test
    public void remoteConfigIsPersistedAndReloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().start(app, new JSONObject());
        SettingsStore store = PluginManager.getInstance().getStore();

        assertEquals(7, store.getInt("report_interval", 7));

        store.updateRemoteConfig("cfg-1", payload(new JSONObject().put("report_interval", 15)));
        assertEquals(15, store.getInt("report_interval", 7));
        assertEquals("cfg-1", store.getRemoteKey());

        // A value written by the code ranks above the remote config, but is not kept on disk.
        store.putValue("report_interval", 3);
        assertEquals(3, store.getInt("report_interval", 7));

        SettingsStore reloaded = new SettingsStore(app);
        assertEquals(15, reloaded.getInt("report_interval", 7));
        assertEquals("cfg-1", reloaded.getRemoteKey());
    }

    @Test
    public void undecodablePayloadIsNotKept() {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().start(app, new JSONObject());
        SettingsStore store = PluginManager.getInstance().getStore();

        store.updateRemoteConfig("bad", "%%% not base64 %%%");
        assertNull(store.getRemoteKey());
        assertNull(new SettingsStore(app).getRemoteKey());
    }
}

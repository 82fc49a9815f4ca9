package com.qq.e.comm.plugin.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Config and settings: a setting below 10000 is used as it is; a larger one is the id of a value
 * the ad response's config carries, and without that value the caller's default applies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigCacheTest {

    @Test
    public void settingIdsResolveThroughTheResponse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().start(app, new JSONObject());
        SettingsStore store = PluginManager.getInstance().getStore();
        // The response's config block sits under the key the hidden-string stand-in gives.
        ResponseWrapper response = new ResponseWrapper(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{10325, 37, 57, 52, 44, 54, 51, 50}), new JSONObject().put("12345", 8)));

        store.putValue("splash_timeout", 42);
        assertEquals(42, ConfigCache.getInt2("splash_timeout", "pos-1", 5, response));

        store.putValue("splash_timeout", 12345);
        assertEquals(8, ConfigCache.getInt2("splash_timeout", "pos-1", 5, response));
        assertEquals(5, ConfigCache.getInt2("splash_timeout", "pos-1", 5, new ResponseWrapper(null)));
    }
}

package com.branolia.impl;

import static org.junit.Assert.assertEquals;


import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings: server settings are applied by key (an unknown key is ignored, a value of the wrong
 * type is skipped and keeps its default), saved to the preferences and read back by the next
 * settings manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    @Test
    public void serverSettingsApplyPersistAndReload() throws Exception {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        SettingsManager settings = sdk.getSettingsManager();
        int readTimeoutDefault = (Integer) SettingKeys.HTTP_READ_TIMEOUT.getDefaultValue();

        JSONObject reply = new JSONObject()
                .put(SettingKeys.HTTP_CONNECT_TIMEOUT.getKey(), 15000)
                .put(SettingKeys.HTTP_READ_TIMEOUT.getKey(), "not a number")
                .put("no_such_setting", 1);
        settings.updateFromJson(reply);

        assertEquals(15000, settings.getValue(SettingKeys.HTTP_CONNECT_TIMEOUT));
        assertEquals(15000, (int) (Integer) sdk.getSetting(SettingKeys.HTTP_CONNECT_TIMEOUT));
        assertEquals(readTimeoutDefault, settings.getValue(SettingKeys.HTTP_READ_TIMEOUT));

        settings.saveToPreferences();
        SettingsManager reloaded = new SettingsManager(sdk);
        assertEquals(15000, reloaded.getValue(SettingKeys.HTTP_CONNECT_TIMEOUT));
        assertEquals(readTimeoutDefault, reloaded.getValue(SettingKeys.HTTP_READ_TIMEOUT));
    }
}

package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.vivo.mobilead.util.sdkversion.TtVersionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTAdSdkTest {

    @Test
    public void initKeepsContextAndVersionReachesVivoChecker() {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);

        assertTrue(TTAdSdk.isInitSuccess());
        assertSame(app, AppContextHolder.getContext());
        assertEquals(SdkConfig.SDK_VERSION, TTAdSdk.getAdManager().getSDKVersion());
        // The expected version is a hidden string; the decrypt stand-in's text never equals a version.
        assertFalse(TtVersionChecker.isVersionMatched());
    }

    @Test
    public void initCollectsDeviceFactsIntoSettingsCache() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        // The settings work runs on a background task: the remote switch fetch (hidden host) fails
        // quietly, the device report collects the device values and keeps them in SettingsCache.
        String kept = null;
        for (int i = 0; i < 100 && kept == null; i++) {
            Thread.sleep(50);
            kept = SettingsCache.getInstance().getStoredDeviceValue();
        }
        assertNotNull(kept);
    }
}

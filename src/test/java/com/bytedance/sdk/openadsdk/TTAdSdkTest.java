package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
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
}

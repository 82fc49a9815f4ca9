package com.vivo.unionsdk.client2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A call the game makes before the client is loaded waits in the proxy's queue and reaches
 * the built-in client once SdkClientLoader has loaded it. initSdk itself stops at its interface
 * check, whose expected names are hidden strings (their error path).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientLoadingTest {
    @Test
    public void queuedCallReachesLoadedClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        VivoConfigInfo info = new VivoConfigInfo();
        info.setPassPrivacy(true);
        try {
            VivoUnionSDK.initSdk(app, "105000000", false, info);
            fail("the interface check compares hidden names");
        } catch (RuntimeException expected) {
            // SdkInitializer.verifyInterfaces: error path of the hidden class names
        }

        VivoUnionSDK.onPrivacyAgreed(app);
        ShadowLooper.idleMainLooper();
        assertFalse(ConfigManager.getInstance(app).isPrivacyAgreed(pkg, false));

        SdkClientManager manager = SdkClientManager.getInstance();
        info.appendToMap(manager.configParams);
        SdkClientLoader loader = new SdkClientLoader();
        loader.load(app, new ClientLoadHandler(manager, loader, new StabilityRecorder.Record(),
                System.currentTimeMillis(), app, "105000000", info), 1);

        long end = System.currentTimeMillis() + 10000;
        while (!ConfigManager.getInstance(app).isPrivacyAgreed(pkg, false) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(ConfigManager.getInstance(app).isPrivacyAgreed(pkg, false));
        assertTrue(manager.sdkClient != null);
    }
}

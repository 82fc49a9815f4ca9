package com.branolia.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinSdkConfiguration;
import com.branolia.sdk.AppLovinSdkSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * SDK start: a host gets the SDK and starts it; the start task brings the services up in order,
 * starts the mediation router on the resumed activity, writes its state report and marks the
 * SDK initialized before telling the host on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTaskTest {

    @Test
    public void startBringsServicesUpAndReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLovinSdkSettings settings = new AppLovinSdkSettings(app);
        settings.setVerboseLogging(true);
        AppLovinSdk sdk = AppLovinSdk.getInstance(settings, app);
        SdkCore core = sdk.getCoreSdk();
        // The host's first screen resumes after the SDK was created, as in the app's start.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(core.isInitialized());

        final AtomicReference<AppLovinSdkConfiguration> configuration = new AtomicReference<>();
        sdk.initializeSdk(configuration::set);

        long deadline = System.currentTimeMillis() + 20000;
        while (configuration.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(configuration.get());
        assertTrue(core.isInitialized());
        assertTrue(core.getMediationRouter().isStarted());
        assertTrue(core.getEventBroker().isEnabled() == (Boolean) core.getSetting(SettingKeys.EVENT_BROKER_ENABLED));

        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(AppLovinSdk.VERSION) && item.msg.contains("memory used=")) {
                reported = true;
            }
        }
        assertTrue("state report written", reported);
        activity.finish();
    }
}

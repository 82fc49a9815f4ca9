package com.branolia.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.branolia.impl.sdk.AppLovinBroadcastManager;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinSdkConfiguration;
import com.branolia.sdk.AppLovinSdkSettings;
import com.iab.omid.library.applovin.Omid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        // Each listener of the SDK's activity tracker hears an activity open and close once.
        final int[] events = new int[2];
        core.getActivityTracker().addListener(new ActivityListener() {
            @Override public void onActivityCreated(Activity a, Bundle state) { events[0]++; }
            @Override public void onActivityDestroyed(Activity a) { events[1]++; }
        });
        // The host's first screen resumes after the SDK was created, as in the app's start.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        assertFalse(core.isInitialized());
        // The server's setting that keeps persisted ads: the start then preloads them.
        core.getSettingsManager().setValue(SettingKeys.PERSIST_QUEUE_ON_AD_ADDED, Boolean.TRUE);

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
        // The ad view service activated Open Measurement.
        assertTrue(Omid.isActive());
        // The preloaded persisted-ad manager (the start's last step) listens for the pause broadcast
        // (its hidden action, as the string stand-in spells it) and then saves its queue.
        while (core.getVariablePreferences().get(ConfigKey.PERSISTED_ADS) == null && System.currentTimeMillis() < deadline) {
            AppLovinBroadcastManager.sendBroadcast(new Intent("8494_77_65_67_0_79_94_94_30_30_66_65_88_71_64_0_79_94_94_66_71_77_79_90_71_65_64_113_94_79_91_93_75_74"), null);
            Thread.sleep(10);
        }
        assertEquals("[]", core.getVariablePreferences().get(ConfigKey.PERSISTED_ADS));

        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(AppLovinSdk.VERSION) && item.msg.contains("memory used=")) {
                reported = true;
            }
        }
        assertTrue("state report written", reported);
        screen.destroy();
        assertEquals(1, events[0]);
        assertEquals(1, events[1]);
    }
}

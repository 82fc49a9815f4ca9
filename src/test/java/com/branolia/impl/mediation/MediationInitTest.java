package com.branolia.impl.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.branolia.impl.AdConfig;
import com.branolia.impl.ConfigKey;
import com.branolia.impl.MediationAdapterCache;
import com.branolia.impl.Promise;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.mediation.adapter.MaxAdapter;
import com.branolia.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.branolia.mediation.adapters.MediationAdapterBase;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinSdkSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SDK start, mediation: starting the mediation router reads the stored SDK configuration, loads
 * each configured network's adapter by class name and initializes it on the activity; the
 * adapter's answer is recorded as that network's status and on the router. A class that is no
 * adapter is marked failed and not loaded again. Each adapter made is recorded with its versions.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationInitTest {

    /** A network adapter as a host app ships one: it starts at once. */
    public static class ReadyAdapter extends MediationAdapterBase {
        public ReadyAdapter(AppLovinSdk sdk) {
            super(sdk);
        }

        @Override
        public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener listener) {
            listener.onCompletion(parameters.getServerParameters().getString("app_id") != null
                    ? InitializationStatus.INITIALIZED_SUCCESS : InitializationStatus.INITIALIZED_FAILURE, null);
        }

        @Override
        public String getSdkVersion() {
            return "1.0";
        }

        @Override
        public String getAdapterVersion() {
            return "1.0.0";
        }
    }

    @Test
    public void routerStartInitializesConfiguredAdapters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore core = new SdkCore(null, new AppLovinSdkSettings(app), app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        JSONObject ready = new JSONObject().put("name", "ReadyNet").put("class", ReadyAdapter.class.getName())
                .put("server_parameters", new JSONObject().put("app_id", "42"));
        JSONObject broken = new JSONObject().put("name", "BrokenNet").put("class", String.class.getName());
        // The network list is read under a hidden key: the text the string stand-in gives for it.
        JSONObject config = new JSONObject().put("40045_12_24_25_2_50_4_3_4_25_50_12_9_12_29_25_8_31_30",
                new JSONArray().put(ready).put(broken));
        // Stored off the main thread, as the fetch task stores it: there the write is committed at
        // once, while one from the main thread is committed later by a background task.
        Thread fetch = new Thread(() -> core.putConfigValue(ConfigKey.stringConstant30, config.toString()));
        fetch.start();
        fetch.join();

        core.getMediationRouter().start(activity);

        long deadline = System.currentTimeMillis() + 10000;
        // The init task takes the networks in turn off the main thread: wait for both.
        while ((core.getMediationInitManager().getInitializationStatus("ReadyNet") == null
                || !core.getMediationPostback().getFailedAdapterNames().contains(String.class.getName())) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Integer.valueOf(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS.getCode()),
                core.getMediationInitManager().getInitializationStatus("ReadyNet"));
        assertTrue(core.getMediationRouter().getInitializedAdapters().contains("ReadyNet"));
        assertTrue(core.getMediationPostback().getFailedAdapterNames().contains(String.class.getName()));
        assertTrue(core.getMediationPostback().getAdapterClassNames().contains(ReadyAdapter.class.getName()));
        // The adapter made is recorded with its versions, which the fetch and postback bodies carry.
        assertEquals("1.0.0", MediationAdapterCache.getNetworkInfo("ReadyNet").getAdapterVersion());
        assertEquals("1.0", MediationAdapterCache.getNetworkInfo("ReadyNet").getSdkVersion());
        assertTrue(MediationAdapterCache.buildNetworkInfoArray(core).toString().contains("\"sdk_version\":\"1.0\""));
    }

    @Test
    public void failedAdapterIsStartedAgainButStartedOneIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore core = new SdkCore(null, new AppLovinSdkSettings(app), app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationInitManager manager = core.getMediationInitManager();
        // Without an app id the adapter answers that it failed; with one it starts.
        AdConfig failing = new AdConfig(null, new JSONObject().put("name", "FailNet").put("class", ReadyAdapter.class.getName()), null, core);
        AdConfig ready = new AdConfig(null, new JSONObject().put("name", "OkNet").put("class", ReadyAdapter.class.getName())
                .put("server_parameters", new JSONObject().put("app_id", "42")), null, core);

        Promise failed = manager.initializeAdapter(failing, activity);
        Promise started = manager.initializeAdapter(ready, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.isCompleted() && !failed.isSucceeded());
        assertTrue(started.isSucceeded());

        // The next call for the failed network starts it again; the started one is kept.
        assertNotSame(failed, manager.initializeAdapter(failing, activity));
        assertSame(started, manager.initializeAdapter(ready, activity));
    }
}

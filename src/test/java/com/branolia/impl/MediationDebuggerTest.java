package com.branolia.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.mediation.MaxDebuggerActivity;
import com.branolia.mediation.MaxDebuggerTestModeNetworkActivity;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinSdkSettings;
import com.branolia.sdk.R;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;


/**
 * Mediation debugger: the SDK front opens the debugger screen and asks for its data; the request's
 * host is hidden, so the load fails and the screen's list is emptied. Data from a reply (fed here)
 * fills the list with one row per network and its share report.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationDebuggerTest {

    @Test
    public void debuggerOpensAndShowsNetworksFromReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLovinSdk sdk = AppLovinSdk.getInstance(new AppLovinSdkSettings(app), app);

        sdk.showMediationDebugger();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MaxDebuggerActivity.class.getName(), started.getComponent().getClassName());

        MaxDebuggerActivity activity = Robolectric.buildActivity(MaxDebuggerActivity.class, started).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        DebuggerAdapter adapter = (DebuggerAdapter) list.getAdapter();
        assertNotNull("the manager bound its list to the screen", adapter);

        // The load goes to a hidden host and fails: the manager logs the failure under its tag
        // (here the string stand-in's text for it) and empties the list.
        long deadline = System.currentTimeMillis() + 20000;
        while (!failureLogged() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("load failure reported", failureLogged());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adapter.isLoaded());

        // A reply with one network under the hidden "ad units" key (the stand-in's text for it).
        JSONObject network = new JSONObject().put("id", "n1").put("name", "TestNet").put("display_name", "Test Network");
        JSONObject reply = new JSONObject().put("51464_102_109_124_127_103_122_99_123", new JSONArray().put(network));
        sdk.getCoreSdk().getMediationDebugger().handleLoadSuccess("https://127.0.0.1/debugger", reply, 200);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(adapter.isLoaded());
        assertEquals(1, adapter.getNetworks().size());
        assertTrue(adapter.getShareText().contains("Test Network"));
        assertTrue(list.getAdapter().getCount() > 0);
        activity.finish();
    }

    /** A network picked on the debugger's test-mode screen is what the ad fetch asks for. */
    @Test
    public void pickedTestNetworkReachesFetch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore core = AppLovinSdk.getInstance(new AppLovinSdkSettings(app), app).getCoreSdk();
        ActivityController<MaxDebuggerTestModeNetworkActivity> screen = Robolectric.buildActivity(MaxDebuggerTestModeNetworkActivity.class);
        screen.get().initialize(Collections.singletonList(new AdDetails(new JSONObject().put("name", "NetA"), core)), core);
        ListView list = screen.setup().get().findViewById(R.id.listView);

        // Rows: the screen's header, the section header, then the network.
        list.getAdapter().getView(2, null, list).performClick();

        assertEquals(Collections.singletonList("NetA"), core.getFlowService().getNetworkIds());
        assertTrue(core.getFlowService().isFilterEnabled());
    }

    /** A loaded adapter 21.5.0.0 meets the server's minimum 9.1.0.0: versions compare by number. */
    @Test
    public void newerAdapterWithLongerMajorIsCompatible() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore core = AppLovinSdk.getInstance(new AppLovinSdkSettings(app), app).getCoreSdk();
        MediationAdapterCache.putNetworkInfo(new MediationAdapterCache.NetworkInfo("NetV", "21.5.0.0", "21.5.0"));

        AdDetails network = new AdDetails(new JSONObject().put("name", "NetV").put("min_adapter_version", "9.1.0.0"), core);

        assertTrue(network.isCompatible());
    }

    private static boolean failureLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("31430_135_182_182_138_169_176_175_168_149_162_173")) return true;
        }
        return false;
    }
}

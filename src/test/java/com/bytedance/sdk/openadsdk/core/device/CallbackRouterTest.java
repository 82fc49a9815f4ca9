package com.bytedance.sdk.openadsdk.core.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Multi-process data: in multi-process mode a CallbackRouter callback travels as a binder to
 * the main process's callback manager (AidlConnector code 4) and the delegate activity's result comes
 * back through it, once; a launch callback likewise through code 2.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackRouterTest {

    @After
    public void tearDown() {
        MultiProcessChecker.setMultiProcess(false);
    }

    @Test
    public void resultReachesCallbackAcrossTheBinderOnce() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        MultiProcessChecker.setMultiProcess(true);
        final List<String> results = new CopyOnWriteArrayList<>();
        CallbackRouter.registerAndOpen("router-key", new String[]{"title"}, new CallbackRouter.Callback2() {
            @Override
            public void onDone() {
                results.add("done");
            }

            @Override
            public void onResult(String result) {
                results.add(result);
            }
        });
        // Registration and dispatch both run on the SDK's executor: keep sending until the
        // registered callback answers.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            CallbackRouter.dispatchResult("router-key", "ok");
            Thread.sleep(20);
        }
        Thread.sleep(100);
        assertEquals(1, results.size());
        assertEquals("ok", results.get(0));

        // The manager dropped the key with the first result: a later one reaches nobody.
        CallbackRouter.dispatchResult("router-key", "again");
        Thread.sleep(100);
        assertEquals(1, results.size());
    }

    /** A launch callback registered in multi-process mode sits in the main process's binder 2 and hears the failure once. */
    @Test
    public void launchCallbackHearsItsResultThroughBinderTwo() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        MultiProcessChecker.setMultiProcess(true);
        final List<String> results = new CopyOnWriteArrayList<>();
        DelegateLauncher.registerCallback("launch-ad", new DelegateLauncher.LaunchCallback() {
            @Override
            public void onFail() {
                results.add("fail");
            }

            @Override
            public void onOpen() {
                results.add("open");
            }

            @Override
            public void onClose() {
                results.add("close");
            }
        });
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            DelegateLauncher.notifyFailed("launch-ad");
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals("[fail]", results.toString());
    }

    /** An app ad's info and detail dialogs open with the ad's material JSON. */
    @Test
    public void downloadDialogsOpenWithTheAdsMaterial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        String material = "{\"20461_140_137_178_132_137\":\"7031\"}";
        AdModel ad = AdModelFactory.create(new JSONObject(material));
        DelegateLauncher.openWithCallback(ad, app, "feed");
        DelegateLauncher.openWithDialog(ad, app, "feed");
        for (int i = 0; i < 2; i++) {
            assertEquals(material, shadowOf(app).getNextStartedActivity().getStringArrayExtra("texts")[0]);
        }
    }
}

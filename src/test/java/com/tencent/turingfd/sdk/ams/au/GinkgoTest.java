package com.tencent.turingfd.sdk.ams.au;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.common.decrypt_string;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GinkgoTest {
    private Looper looper;

    @After
    public void tearDown() {
        if (looper != null) {
            looper.quit();
        }
    }

    /**
     * After the SDK's set-up (init), a caller off the main thread asks for the device-risk result: the request is built from the
     * device on the SDK's handler thread; the native encoder gives no body here (-10003), so the
     * failure is counted and the caller gets -10004 (no result arrived) as its ITuringDID.
     */
    @Test
    public void requestFromWorkerThreadTakesErrorPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted at install on a device.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        final Context context = app;
        // The SDK's own clock reads (Robolectric's) start near 0; a day on, the one-hour guard
        // after the last refused request is behind it.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        final Ginkgo ginkgo = new Ginkgo();
        ginkgo.init(new Damson(context));
        looper = ginkgo.handler.getLooper();

        FutureTask<Dew> ask = new FutureTask<Dew>(new Callable<Dew>() {
            @Override
            public Dew call() {
                return ginkgo.requestDew(context, true, 0);
            }
        });
        new Thread(ask).start();
        ITuringDID did = ask.get(30, TimeUnit.SECONDS);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(did instanceof Dew);
        assertEquals(-10004, ((Dew) did).code);
        assertEquals("1", Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{36643, 23, 19, 18})));
        assertEquals(1, ginkgo.store.loadHistory(context, 30).times.size());
    }

    /**
     * With autoRequest on, init runs the start-up collection on the SDK's pool: its blocking
     * request is served by the request thread at once (the thread is not held for the 10 s wait),
     * and the failure is counted.
     */
    @Test
    public void startupCollectionDoesNotStallRequestThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        Ginkgo ginkgo = new Ginkgo();
        Damson damson = new Damson(app);
        damson.autoRequest = true;
        ginkgo.init(damson);
        looper = ginkgo.handler.getLooper();

        long end = System.currentTimeMillis() + 5000;
        while (ginkgo.store.loadHistory(app, 30).times.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(1, ginkgo.store.loadHistory(app, 30).times.size());
    }
}

package com.valtevio.oaid;

import android.app.Application;
import android.os.Looper;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * FetchOaid on a device without an OAID service answers the callback once, with the
 * default id.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidSDKTest {

    @Test
    public void fetchOaidWithoutOaidServiceAnswersOnceWithTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final CountDownLatch answered = new CountDownLatch(1);
        final AtomicInteger calls = new AtomicInteger();
        final AtomicReference<OaidParam> result = new AtomicReference<OaidParam>();

        OaidSDK.getInstance().fetchOaid(app, new IOAIDCallback() {
            @Override
            public void onOaidResult(OaidParam oaidParam, String message) {
                calls.incrementAndGet();
                result.set(oaidParam);
                answered.countDown();
            }
        });
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // the one-second timeout fires later and is dropped
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.get());
        assertEquals(decrypt_string.decrypt(new int[]{3324}), result.get().getOaid());
        assertTrue(OaidSDK.getInstance().isFetchTimeOut());
    }
}

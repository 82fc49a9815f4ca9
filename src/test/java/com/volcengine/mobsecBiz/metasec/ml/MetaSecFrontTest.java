package com.volcengine.mobsecBiz.metasec.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.info.ContextProvider;
import app.device.info.DeviceFingerprint;
import app.device.info.DeviceIdHelper;
import app.device.info.NativeDispatcher;

@RunWith(RobolectricTestRunner.class)
public class MetaSecFrontTest {

    @Test
    public void startThroughFrontRegistersDeviceInfoOps() {
        Context app = RuntimeEnvironment.getApplication();
        u settings = new u.u_2("host", "app", "licence", 0).u(new PglITokenObserver() {
            @Override
            public void onTokenLoaded(String token) {
            }
        }).u(1).u();

        // as the open ad SDK starts it; the native library answers nothing under Robolectric, so
        // its registration answer is missing and register fails after the SDK has started
        try {
            z.u(app, settings);
        } catch (NullPointerException expectedWithoutNativeLibrary) {
        }

        assertSame(app.getApplicationContext(), ContextProvider.getInstance().getContext());
        // no native session, no handle
        assertNull(z.u("host"));
        // device id and package fingerprint ops answer from the app's context
        assertEquals(DeviceIdHelper.getDeviceId(app), NativeDispatcher.dispatch(0x10000004, 0, 0L, null, null));
        assertEquals(DeviceFingerprint.buildPackageFingerprint(app), NativeDispatcher.dispatch(0x1000000D, 0, 0L, null, null));
    }
}

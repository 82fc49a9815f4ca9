package com.vivo.mobilead.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.manifest.ManifestGuard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityTest {

    @Before
    public void initSdk() {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), new VInitCallback() {
                    @Override
                    public void suceess() {
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        fail("init failed: " + error);
                    }
                });
    }

    @Test
    public void connectivityReceiverHandsFirstConnectionToTaskManager() {
        ShadowLog.clear();
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        int handled = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VADLog-AdTaskManager")) {
            if ("network available".equals(item.msg)) {
                handled++;
            }
        }
        assertEquals(1, handled);
    }

    @Test
    public void manifestGuardRejectsMissingDeclarations() {
        try {
            ManifestGuard.getInstance().runChecks(RuntimeEnvironment.getApplication());
            fail("checks passed without the SDK's declarations");
        } catch (IllegalStateException expected) {
            // the first required permission is not declared
        }
    }
}

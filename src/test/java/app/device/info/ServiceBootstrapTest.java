package app.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceBootstrapTest {

    @Test
    public void registeredHandlersAnswerOpsOnTheAppsContext() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ContextProvider.getInstance().setContext(app);

        ServiceBootstrap.registerHandlers();

        // package name (65538) and version name (65537) are read from the app's own context
        assertEquals(app.getPackageName(), NativeDispatcher.dispatch(65538, 0, 0L, null, null));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                NativeDispatcher.dispatch(65537, 0, 0L, null, null));
        // the monitor ops go to the monitor the bootstrap chose
        assertTrue(Monitor.getInstance() instanceof SdkMonitorAdapter);
        // an op nobody registered is refused
        try {
            NativeDispatcher.dispatch(65600, 0, 0L, null, null);
            fail();
        } catch (RuntimeException expected) {
        }
    }
}

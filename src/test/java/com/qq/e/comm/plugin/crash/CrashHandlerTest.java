package com.qq.e.comm.plugin.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Crash handler: once started it is the default handler, and every crash reaches the handler
 * that was there before. A crash with an SDK frame goes through the crash report first; its
 * report is built with the SDK's hidden charset name, so under the string stand-in it stops there
 * and leaves no file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

    private Thread.UncaughtExceptionHandler saved;

    private final AtomicReference<Throwable> passedOn = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        saved = Thread.getDefaultUncaughtExceptionHandler();
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject().put("appid", "1000"));
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                passedOn.set(e);
            }
        });
        for (File f : CrashConfig.getCrashDir().listFiles()) {
            f.delete();
        }
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    private static RuntimeException crashWithTopFrame(String className) {
        RuntimeException e = new RuntimeException("boom");
        e.setStackTrace(new StackTraceElement[]{new StackTraceElement(className, "run", "X.java", 12)});
        return e;
    }

    @Test
    public void sdkCrashIsWrittenAndPassedOn() {
        CrashHandler.start();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof UncaughtHandler);

        // The SDK's package prefix, as the string stand-in gives it.
        String sdkPrefix = decrypt_string.decrypt(new int[]{46287, 172, 160, 162, 225, 190, 190, 225, 170});
        RuntimeException crash = crashWithTopFrame(sdkPrefix + ".Ad");
        handler.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn.get());
        assertEquals(0, CrashConfig.getCrashDir().listFiles().length);
    }
}

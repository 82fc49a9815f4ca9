package com.uc.crashsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.webkit.ValueCallback;

import org.robolectric.RuntimeEnvironment;

import com.uc.crashsdk.export.CrashApi;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.export.VersionInfo;
import com.uc.crashsdk.file.FileUtil2;
import com.uc.crashsdk.file.SdkStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashApiTest {
    static final class RecordingClient implements ICrashClient {
        final List<File> logs = new ArrayList<File>();
        final List<String> stats = new ArrayList<String>();

        @Override
        public void onLogGenerated(File logFile, String info) {
            logs.add(logFile);
        }

        @Override
        public void onClientProcessLogGenerated(String processName, File logFile, String info) {
        }

        @Override
        public File onBeforeUploadLog(File file) {
            return file;
        }

        @Override
        public void onCrashRestarting(boolean nativeCrash) {
        }

        @Override
        public void onAddCrashStats(String statId, int statValue, int expire) {
            stats.add(statId);
        }

        @Override
        public String onGetCallbackInfo(String keyword, boolean needTimeout) {
            return null;
        }
    }

    private final RecordingClient client = new RecordingClient();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        CustomInfo info = new CustomInfo("test-app");
        info.mCallJavaDefaultHandler = false;
        info.mEnableKillProcessAfterCrash = false;
        VersionInfo version = new VersionInfo();
        version.mVersion = "1.2.3";
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        CrashApi.createInstance(context, info, version, client);
        if (installed == null) {
            installed = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    // CrashApi sets up once per process, so the handler it installed is kept from the first set-up.
    private static Thread.UncaughtExceptionHandler installed;

    @Test
    public void initMakesLogFolders() {
        String data = FileUtil2.getDataDir();
        assertTrue(new File(data, "logs").isDirectory());
        assertTrue(new File(CrashGuard.getNativeDirPath()).isDirectory());
        assertEquals("1.2.3", CrashConfig2.getVersion());
    }

    @Test
    public void javaCrashBecomesLogTheClientHears() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            installed.uncaughtException(Thread.currentThread(), new IllegalStateException("made-up crash"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(1, client.logs.size());
        File log = client.logs.get(0);
        assertTrue(log.getPath().startsWith(CrashConfig2.getCrashLogsPath()));
        String text = FileUtil2.readPrefix(log, 4096, false);
        assertTrue(text.contains("made-up crash"));
        assertTrue(text.contains("1.2.3"));
        assertFalse(CrashConfig.isCrashing());
    }

    @Test
    public void activityLifecycleTracksForeground() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(CrashGuard.isForegroundOnly());
        controller.pause().stop();
        assertFalse(CrashGuard.isForegroundOnly());
        controller.destroy();
    }

    @Test
    public void remoteSwitchFailureKeepsLastAnswer() {
        // Coming to the foreground lets the check run in this (debug-looking) process.
        Robolectric.buildActivity(Activity.class).setup();
        // The check skips a process whose pid matches the saved one (0 when nothing is saved).
        ShadowProcess.setPid(4321);
        SdkStateManager.handleTask(500);
        // The switch host is hidden, so the request fails: the failure is reported as a stat and
        // reporting stays allowed.
        assertEquals(1, client.stats.size());
        assertNotNull(client.stats.get(0));
        assertTrue(SdkStateManager.isEnabled());
    }

    @Test
    public void aThrowingClientStillLetsStatsCallbacksHear() {
        final List<Bundle> heard = new ArrayList<Bundle>();
        CrashDispatcher.addStatsCallback(new ValueCallback<Bundle>() {
            @Override
            public void onReceiveValue(Bundle value) {
                heard.add(value);
            }
        });
        CrashDispatcher.setCrashClient((ICrashClient) Proxy.newProxyInstance(ICrashClient.class.getClassLoader(),
                new Class<?>[]{ICrashClient.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        throw new IllegalStateException("host client fault");
                    }
                }));
        try {
            CrashDispatcher.notifyCrashStats("stat-1", 1, 0);
        } finally {
            CrashDispatcher.setCrashClient(client);
        }
        assertEquals(1, heard.size());
    }
}

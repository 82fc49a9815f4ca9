package com.ralnevan.insight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.ralnevan.insight.anr.BlockDetector;
import com.ralnevan.insight.anr.MessageDispatcher;
import com.ralnevan.insight.dart.DartReport;
import com.ralnevan.insight.device.FileUtils2;
import com.ralnevan.insight.device.StackTraces;
import com.ralnevan.insight.device.StoragePaths;
import com.ralnevan.insight.handler.CrashHandler;
import com.ralnevan.insight.nativeload.NativeLibraryLoader;
import com.ralnevan.insight.report.CrashUploader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NpthTest {
    /** Stands in for the app's previous default handler, which must not end the test JVM. */
    static final class RecordingHandler implements Thread.UncaughtExceptionHandler {
        final List<Throwable> seen = new ArrayList<Throwable>();

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            seen.add(e);
        }
    }

    private static final RecordingHandler previous = new RecordingHandler();
    private static final List<String> received = new CopyOnWriteArrayList<String>();
    private static HttpServer server;

    /** A loopback upload server for the whole class (Npth takes its address once). */
    private static String serverUrl() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) {
                    try {
                        InputStream in = exchange.getRequestBody();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        received.add(exchange.getRequestHeaders().getFirst("X-App") + " " + out.toString("UTF-8"));
                        exchange.sendResponseHeaders(200, 2);
                        OutputStream os = exchange.getResponseBody();
                        os.write("ok".getBytes());
                        os.close();
                    } catch (Exception ignored) {
                    }
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }
    private Thread.UncaughtExceptionHandler original;
    private Context context;

    @Before
    public void setUp() throws Exception {
        original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(previous);
        context = RuntimeEnvironment.getApplication();
        Npth.init(context, "app1", serverUrl());
        CrashHandler.setTimeoutMillis(500);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private static String readAll(File dir) throws Exception {
        StringBuilder text = new StringBuilder();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    text.append(readAll(file));
                } else {
                    text.append(FileUtils2.readFileText(file, "\n"));
                }
            }
        }
        return text.toString();
    }

    private static String waitForText(File dir, String... expected) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        String text = readAll(dir);
        while (System.currentTimeMillis() < end) {
            boolean all = true;
            for (String part : expected) {
                all &= text.contains(part);
            }
            if (all) {
                break;
            }
            Thread.sleep(50);
            text = readAll(dir);
        }
        return text;
    }

    @Test
    public void javaCrashWritesItsFolderAndReachesThePreviousHandler() throws Exception {
        previous.seen.clear();
        RuntimeException crash = new IllegalStateException("made-up crash");
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);

        File[] dirs = StoragePaths.getCrashDir(context).listFiles();
        assertNotNull(dirs);
        assertEquals(1, dirs.length);
        assertTrue(readAll(dirs[0]).contains("made-up crash"));
        assertEquals(1, previous.seen.size());
        assertSame(crash, previous.seen.get(0));
        assertTrue(Npth.hasCrash());
    }

    @Test
    public void customExceptionAndMessageAreStored() throws Exception {
        CrashHandler.reportCustomException(new IllegalArgumentException("custom failure"));
        CrashHandler.reportCustomMessage("custom note");
        String text = waitForText(StoragePaths.getEnsureDir(context), "custom failure", "custom note");
        assertTrue(text, text.contains("custom failure"));
        assertTrue(text, text.contains("custom note"));
    }

    @Test
    public void dartReportIsStoredAsAJavaReport() throws Exception {
        DartReport.report("dart failure");
        String text = waitForText(StoragePaths.getEnsureDir(context), "dart failure");
        assertTrue(text, text.contains("dart failure"));
    }

    @Test
    public void blockDetectorRecordsALongMainLooperMessage() {
        BlockDetector detector = new BlockDetector();
        detector.start();
        // The lines the main looper logs around a quick message and then one that takes 400 ms.
        MessageDispatcher.dispatch(true, ">>>>> Dispatching to Handler (android.os.Handler) {1} null: 0");
        MessageDispatcher.dispatch(false, "<<<<< Finished to Handler (android.os.Handler) {1} null");
        MessageDispatcher.dispatch(true, ">>>>> Dispatching to Handler (android.os.Handler) {2} null: 0");
        SystemClock.sleep(400);
        MessageDispatcher.dispatch(false, "<<<<< Finished to Handler (android.os.Handler) {2} null");
        JSONArray records = detector.toJsonArray();
        assertFalse(records.toString(), records.length() == 0);
    }

    @Test
    public void causeFramesUnderTheCutAreKeptOnce() {
        // A cause of 140 frames is under the cut for its limit of 128, so each frame appears once.
        StackTraceElement[] frames = new StackTraceElement[140];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new StackTraceElement("Cause", "m" + i, "Cause.java", i);
        }
        Exception cause = new Exception("cause");
        cause.setStackTrace(frames);
        int seen = 0;
        for (StackTraceElement frame : StackTraces.getFrames(new Exception("top", cause))) {
            seen += frames[100].equals(frame) ? 1 : 0;
        }
        assertEquals(1, seen);
    }

    @Test
    public void uploaderSendsStoredReportsToTheUploadAddress() throws Exception {
        CrashHandler.reportCustomMessage("report to upload");
        File dir = StoragePaths.getEnsureDir(context);
        waitForText(dir, "report to upload");
        received.clear();
        // The host's extra request header goes out with the upload.
        MonitorCrash.mCustomRequestHeader = new MonitorCrash.CustomRequestHeader().put("X-App", "host-1");
        // A fresh uploader: the process-wide one already finished its pass at start.
        Constructor<CrashUploader> make = CrashUploader.class.getDeclaredConstructor(Context.class);
        make.setAccessible(true);
        make.newInstance(context).checkAndUpload(true);
        boolean sent = false;
        for (String body : received) {
            sent |= body.startsWith("host-1 ") && body.contains("report to upload");
        }
        assertTrue(received.toString(), sent);
        assertFalse(readAll(dir).contains("report to upload"));
    }

    @Test
    public void libraryCopyWithNoApkPathIsReportedAsFailed() {
        // An app info without an APK path: the copy fails with an error that has no message.
        Context noApk = new ContextWrapper(context) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return new ApplicationInfo();
            }
        };
        File dest = new File(context.getFilesDir(), "libnone.so");
        assertNotNull(NativeLibraryLoader.copyNativeLibrary(noApk, "none", dest));
        assertFalse(dest.exists());
    }
}

package com.efs.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Message;

import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.cache.LogFileFilter;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.net.ApiClient;
import com.efs.sdk.base.core.net.RequestParams;
import com.efs.sdk.base.core.sender.FrequencyLimiter;
import com.efs.sdk.base.core.sender.ProcessLock;
import com.efs.sdk.base.core.util.CacheDirUtil;
import com.common.decrypt_string;
import com.efs.sdk.base.core.stat.ActivityTracker;
import com.efs.sdk.base.core.util.http.RemoteStore;
import com.efs.sdk.base.http.HttpResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.util.Map;
import java.lang.reflect.Constructor;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EfsReporterTest {
    private HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<String>();
    private String url;

    @Before
    public void setUp() throws Exception {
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
                    bodies.add(exchange.getRequestMethod() + " " + out.toString());
                    byte[] reply = "{}".getBytes();
                    exchange.sendResponseHeaders(200, reply.length);
                    OutputStream os = exchange.getResponseBody();
                    os.write(reply);
                    os.close();
                } catch (Exception ignored) {
                }
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
        new EfsReporter.Builder(RuntimeEnvironment.getApplication(), "app1", "secret1")
                .uploadUrl(url).uid("user1", "device1").build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void logGoesOutWithSignedParametersToTheCallersUrl() {
        assertEquals(url, ControllerCenter.getGlobalEnvStruct().getUploadUrl());
        RequestParams params = RequestParams.create();
        params.sessionId = "perf";
        String signed = params.buildSignedParams();
        assertTrue(signed.length() > 32);

        // The IHttpUtil the requests run on reaches the caller's address.
        HttpResponse direct = RemoteStore.getInstance().post(url, Collections.singletonMap("x", signed), "body1".getBytes());
        assertTrue(direct.succ);
        assertEquals(200, direct.getHttpCode());
        assertEquals(Collections.singletonList("POST body1"), bodies);

        // ApiClient picks the HTTP method by a hidden name, so with the stand-in the request stops
        // at that switch: no response and nothing more reaches the server.
        assertNull(ApiClient.getInstance().sendBytes(url, params, "body2".getBytes(), false));
        assertEquals(1, bodies.size());
    }

    @Test
    public void frequencyLimiterCountsSentBytesThenStopsAtHiddenWindowNames() {
        FrequencyLimiter limiter = FrequencyLimiter.getInstance();
        Message sent = Message.obtain();
        sent.what = 0;
        sent.obj = "perf";
        sent.arg1 = 1000;
        limiter.handleMessage(sent);
        limiter.handleMessage(Message.obtain(sent));
        SharedPreferences prefs = null;
        for (String name : new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "shared_prefs").list()) {
            if (name.startsWith("app1")) {
                prefs = RuntimeEnvironment.getApplication().getSharedPreferences(name.replace(".xml", ""), 0);
            }
        }
        int perfWindows = 0;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().endsWith("perf")) {
                assertEquals(2000L, entry.getValue());
                perfWindows++;
            }
        }
        assertEquals(3, perfWindows);
        // The window and size tables are keyed by hidden names that the stand-in spells
        // differently, so the check itself takes its error path.
        try {
            limiter.checkAllowed("perf", 100);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void processLockHeldElsewhereHoldsSendingBack() throws Exception {
        File dir = CacheDirUtil.getCacheDir(RuntimeEnvironment.getApplication());
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, decrypt_string.decrypt(new int[]{7991, 68, 82, 89, 83, 91, 88, 84, 92})));
        FileLock held = out.getChannel().lock();
        // A fresh lock for this test's files folder (the process-wide one was made for another).
        Constructor<ProcessLock> make = ProcessLock.class.getDeclaredConstructor();
        make.setAccessible(true);
        ProcessLock lock = make.newInstance();
        Thread.sleep(300);
        assertFalse(lock.isLockHeld());
        held.release();
        out.close();
        long end = System.currentTimeMillis() + 5000;
        boolean got = false;
        while (!got && System.currentTimeMillis() < end) {
            got = lock.isLockHeld();
            Thread.sleep(50);
        }
        assertTrue(got);
    }

    @Test
    public void cachedLogKeepsATypeWithAnUnderscore() {
        assertTrue(CacheManager.getInstance().put("crash_java", (byte) 2, "body3".getBytes(), false));
        List<LogDto> logs = CacheManager.getInstance().getLogDto(10, new LogFileFilter());
        assertEquals(1, logs.size());
        assertEquals("crash_java", logs.get(0).getLogType());
        assertEquals(2, logs.get(0).getLogProtocol());
    }

    @Test
    public void waStatCountsRequestResults() {
        ActivityTracker tracker = ActivityTracker.Holder.getInstance();
        tracker.recordHttpResult("200", "0", url);
        tracker.recordHttpResult("200", "0", url);
        tracker.flushStats();
        List<LogDto> logs = CacheManager.getInstance().getLogDto(10, new LogFileFilter());
        assertEquals(1, logs.size());
        assertEquals("wa", logs.get(0).getLogType());
        String json = new String(logs.get(0).getData());
        assertTrue(json, json.contains(":2"));
        assertTrue(json, json.contains("http"));
    }
}

package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Report URLs (tracking and bidding notices) go out through the request executor as GET
 * requests to the server they name, here one on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlSenderTest {

    private ServerSocket server;
    private final AtomicReference<String> requestLine = new AtomicReference<String>();
    private final CountDownLatch received = new CountDownLatch(1);

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(app, data);
        PluginManager.getInstance().onLoadFinished(data);
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    requestLine.set(reader.readLine());
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 204 No Content\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                    out.flush();
                } catch (Exception ignored) {
                    // The test fails on the missing request line.
                } finally {
                    received.countDown();
                }
            }
        });
        thread.start();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    @Test
    public void reportUrlIsSentThroughTheExecutor() throws Exception {
        UrlSender.sendGetRequest("http://127.0.0.1:" + server.getLocalPort() + "/win?p=1");

        assertTrue(received.await(15, TimeUnit.SECONDS));
        assertNotNull(requestLine.get());
        assertTrue(requestLine.get(), requestLine.get().startsWith("GET /win"));
    }

    /** A splash request's flags carry the special-ad-type bit (0x40) and the splash bit (0x800). */
    @Test
    public void splashRequestFlagsMarkItsAdType() {
        AdRequestParams params = new AdRequestParams();
        params.setAppId("1110000001");
        params.setAdType(AdType.SPLASH.getValue());
        params.setSlotConfig(AdType.SPLASH);
        int flags = AdFlagUtil.buildAdFlags(params);
        assertTrue(Integer.toHexString(flags), (flags & 0x840) == 0x840);
    }
}

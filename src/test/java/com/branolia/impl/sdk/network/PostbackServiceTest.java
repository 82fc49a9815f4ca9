package com.branolia.impl.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branolia.impl.HttpClient;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinPostbackListener;
import com.branolia.sdk.AppLovinSdk;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Postbacks: a host's postback goes through the postback service to the request dispatcher,
 * whose scheme check reads a hidden text, so it takes the error path (-900) without a request;
 * the HTTP client the dispatcher sends with delivers a request to a loopback server and hands the
 * reply to the request's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PostbackServiceTest {

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final AtomicReference<String> query = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pb", exchange -> {
            hits.incrementAndGet();
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String loopbackUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pb?event=install";
    }

    @Test
    public void postbackTakesErrorPathAtHiddenSchemeCheck() {
        SdkCore core = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        core.setInitialized(true);
        final AtomicInteger failedCode = new AtomicInteger();
        final AtomicReference<String> failedUrl = new AtomicReference<>();
        final String url = loopbackUrl();
        core.getPostbackService().dispatchPostbackAsync(url, new AppLovinPostbackListener() {
            @Override
            public void onPostbackSuccess(String postbackUrl) {
                failedCode.set(1);
            }

            @Override
            public void onPostbackFailure(String postbackUrl, int errorCode) {
                failedUrl.set(postbackUrl);
                failedCode.set(errorCode);
            }
        });
        long deadline = System.currentTimeMillis() + 10000;
        while (failedCode.get() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(-900, failedCode.get());
        assertEquals(url, failedUrl.get());
        assertEquals(0, hits.get());
    }

    @Test
    public void httpClientDeliversRequestToLoopbackServer() throws Exception {
        SdkCore core = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        HttpClient client = new HttpClient(core);
        client.start();
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<HttpClient.HttpResponse2> response = new AtomicReference<>();
        client.send(new HttpClient.HttpRequest.HttpRequestBuilder()
                .setUrl(loopbackUrl())
                .setMethod("GET")
                .setTimeoutMillis(5000)
                .setExecutor(Runnable::run)
                .setCallback(value -> {
                    response.set((HttpClient.HttpResponse2) value);
                    done.countDown();
                })
                .build());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(200, response.get().getStatusCode());
        assertEquals("{\"ok\":true}", new String(response.get().getBody(), StandardCharsets.UTF_8));
        assertEquals(1, hits.get());
        assertEquals("event=install", query.get());
    }
}

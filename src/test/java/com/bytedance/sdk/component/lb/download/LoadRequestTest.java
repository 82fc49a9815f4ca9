package com.bytedance.sdk.component.lb.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.net.HttpClientManager;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The requests HttpClientManager hands out, against a server on 127.0.0.1: a post request with a
 * JSON body returns the server's answer as a Response2; a query request with parameters takes its
 * failure path (their charset name is hidden). (A query request rebuilds its URL from scheme,
 * host and path only, so it cannot reach the test server's port.)
 */
@RunWith(RobolectricTestRunner.class)
public class LoadRequestTest {

    private HttpServer server;
    private volatile String receivedQuery;
    private volatile String receivedBody;
    private volatile String receivedMethod;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/cfg", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                receivedMethod = exchange.getRequestMethod();
                receivedQuery = exchange.getRequestURI().getRawQuery();
                receivedBody = readAll(exchange.getRequestBody());
                byte[] answer = "{\"answer\":42}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/cfg";
    }

    @Test
    public void postRequestReachesTheServerAndQueryParamsFail() throws Exception {
        HttpClientManager manager = new HttpClientManager.Builder()
                .setConnectTimeout(5, TimeUnit.SECONDS)
                .setReadTimeout(5, TimeUnit.SECONDS)
                .build();

        // Query parameters are URL-encoded with a charset whose name is a hidden string, so a
        // request with one fails to build and nothing is sent.
        QueryRequest withParam = manager.getRequester();
        withParam.setUrl(url());
        withParam.addQueryParam("slot", "a b");
        assertNull(withParam.execute());
        assertNull(receivedMethod);

        HttpRequest post = manager.getDownloader();
        post.setUrl(url());
        post.setBodyJson(new JSONObject().put("event", "show"));
        Response2 posted = post.execute();
        assertEquals(200, posted.code());
        assertEquals("POST", receivedMethod);
        assertEquals("show", new JSONObject(receivedBody).getString("event"));
        assertEquals(42, new JSONObject(posted.getBody()).getInt("answer"));
    }

    @Test
    public void loaderWithAnUnparsableUrlReportsAFailure() {
        FileLoader loader = new HttpClientManager.Builder().build().getLogger();
        loader.setUrl("not a url");
        final List<String> events = new ArrayList<>();

        loader.enqueue(new LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, Response2 response) {
                events.add("response");
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                events.add("failure");
            }
        });

        assertEquals("[failure]", events.toString());
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

package com.qq.e.comm.plugin.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.http.ReportHttpExecutor;
import com.qq.e.comm.plugin.http.TimeoutInterceptor;
import com.qq.e.comm.plugin.http.UrlConnectionExecutor;
import com.qq.e.comm.plugin.http2.ByteRequest;
import com.qq.e.comm.plugin.http2.ConnectionResponse;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.network.interceptor.Interceptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Networking: a request runs through the interceptor chain (report stage, then the URL
 * connection stage) to a server on 127.0.0.1, with its headers, user agent and POST body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterceptorChainTest {

    private ServerSocket server;

    private final AtomicReference<String> requestLine = new AtomicReference<>();
    private final AtomicReference<String> headers = new AtomicReference<>();
    private final AtomicReference<byte[]> body = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    socket.setSoTimeout(10000);
                    InputStream in = socket.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
                    requestLine.set(reader.readLine());
                    StringBuilder hs = new StringBuilder();
                    int length = 0;
                    for (String line; (line = reader.readLine()) != null && !line.isEmpty(); ) {
                        hs.append(line.toLowerCase(Locale.US)).append('\n');
                        if (line.toLowerCase(Locale.US).startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    headers.set(hs.toString());
                    char[] chars = new char[length];
                    int read = 0;
                    while (read < length) {
                        int n = reader.read(chars, read, length - read);
                        if (n < 0) {
                            break;
                        }
                        read += n;
                    }
                    body.set(new String(chars, 0, read).getBytes("ISO-8859-1"));
                    byte[] answer = "{\"ret\":0}".getBytes("UTF-8");
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length
                            + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                    out.write(answer);
                    out.flush();
                } catch (Exception ignored) {
                    // The test fails on the missing request.
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void postRunsThroughChainToServer() throws Exception {
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/report";
        byte[] payload = "{\"events\":[1,2]}".getBytes("UTF-8");
        ByteRequest request = new ByteRequest(url, HttpRequest.HttpMethod.POST, payload);
        request.addHeader("X-Test", "yes");
        request.addParam("seq", "7");
        request.setConnectTimeout(5000);
        request.setReadTimeout(5000);

        List<Interceptor> stages = new ArrayList<Interceptor>(Arrays.asList(new ReportHttpExecutor(), new UrlConnectionExecutor()));
        HttpResponse2 response = new InterceptorChain(0, stages, request).execute(request);

        assertEquals(200, response.getStatusCode());
        assertEquals(200, request.getStatusCode());
        assertTrue(request.isStarted());
        assertArrayEquals("{\"ret\":0}".getBytes("UTF-8"), ((ConnectionResponse) response).readBytes());
        assertEquals("POST /report?seq=7 HTTP/1.1", requestLine.get());
        assertTrue(headers.get().contains("x-test: yes"));
        assertTrue(headers.get().contains("user-agent: "));
        assertArrayEquals(payload, body.get());
        response.close();
    }

    /** A request the timeout stage sends itself (its cache key has a range) keeps its query params. */
    @Test
    public void timeoutStageSendsTheParams() throws Exception {
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/report";
        ByteRequest request = new ByteRequest(url, HttpRequest.HttpMethod.POST, "{}".getBytes("UTF-8"));
        request.addParam("seq", "7");
        Map<String, String> extras = new HashMap<String, String>();
        // The timeout stage's cache key, set to the key it has a timeout range for.
        extras.put(decrypt_string.decrypt(new int[]{58557, 243, 248, 233, 226, 238, 233, 239, 252, 233, 248, 250, 228}),
                decrypt_string.decrypt(new int[]{35635, 1}));
        request.setExtras(extras);

        List<Interceptor> stages = new ArrayList<Interceptor>(Arrays.asList(new TimeoutInterceptor(), new UrlConnectionExecutor()));
        HttpResponse2 response = new InterceptorChain(0, stages, request).execute(request);

        assertEquals(200, response.getStatusCode());
        assertEquals("POST /report?seq=7 HTTP/1.1", requestLine.get());
        response.close();
    }
}

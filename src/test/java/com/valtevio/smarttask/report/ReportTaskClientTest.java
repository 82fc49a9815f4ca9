package com.valtevio.smarttask.report;

import com.valtevio.smarttask.base.ISmartCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The smart task report posts its JSON to the report server and hands back the answer
 * with the HTTP code.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTaskClientTest {

    @Test
    public void reportIsPostedAndTheAnswerComesBackWithItsCode() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        final AtomicReference<String> requestLine = new AtomicReference<String>();
        Thread serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = server.accept();
                    socket.setSoTimeout(10000);
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), Charset.forName("UTF-8")));
                    requestLine.set(in.readLine());
                    int length = 0;
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    byte[] body = "{\"message\":\"stored\"}".getBytes(Charset.forName("UTF-8"));
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(Charset.forName("UTF-8")));
                    out.write(body);
                    out.flush();
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        server.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        serverThread.start();

        String baseUrl = "http://127.0.0.1:" + server.getLocalPort() + "/report/";
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<SmartResponse> answer = new AtomicReference<SmartResponse>();
        ReportTaskClient.getInstance(false, baseUrl).doReport(Collections.singletonMap("X-Game", "1"), "{\"event\":\"start\"}",
                new ISmartCallback<SmartResponse>() {
                    @Override
                    public void onSucceed(SmartResponse response) {
                        answer.set(response);
                        done.countDown();
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        done.countDown();
                    }
                });

        assertTrue(done.await(15, TimeUnit.SECONDS));
        serverThread.join(5000);
        assertEquals("POST /report/ HTTP/1.1", requestLine.get());
        assertEquals(200, answer.get().getCode());
        assertEquals("OK", answer.get().getMessage());
    }
}

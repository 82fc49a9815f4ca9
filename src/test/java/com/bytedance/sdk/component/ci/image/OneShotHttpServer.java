package com.bytedance.sdk.component.ci.image;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Answers one HTTP request on 127.0.0.1 with a 200 and the given body, then closes (accept waits
 * at most 10 s).
 */
public class OneShotHttpServer implements AutoCloseable {
    private final ServerSocket server;
    private final Thread serving;

    public OneShotHttpServer(final String contentType, final byte[] body) throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        serving = new Thread(() -> {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                int prev = 0, c, endCount = 0;
                while ((c = in.read()) != -1) {
                    endCount = (c == '\n' && prev == '\r') || (c == '\r' && endCount == 1) ? endCount + 1 : (c == '\r' ? endCount : 0);
                    if (endCount >= 3) {
                        break;
                    }
                    prev = c;
                }
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + contentType + "\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
                out.write(body);
                out.flush();
            } catch (Exception ignored) {
            }
        });
        serving.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    @Override
    public void close() throws Exception {
        serving.join(10000);
        server.close();
    }
}

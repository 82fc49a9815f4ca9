package com.bytedance.sdk.component.network.probe;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Probes the network with plain GET requests to a URL.
 */
public class NetworkProbe {

    /**
     * The average time in ms of the successful ones of `times` requests, each reading at most
     * maxBytes of the body with the timeout in ms; -1 when none succeeded.
     */
    public static int measure(String url, int times, int maxBytes, int timeout) {
        long total = 0;
        int ok = 0;
        for (int i = 0; i < times; i++) {
            long start = System.currentTimeMillis();
            if (fetch(url, maxBytes, timeout) >= 0) {
                total += System.currentTimeMillis() - start;
                ok++;
            }
        }
        return ok == 0 ? -1 : (int) (total / ok);
    }

    /**
     * The download speed in KB/s of one request reading at most maxBytes of the body with the
     * timeout in ms; 0 when it failed or read nothing.
     */
    public static float measureSpeed(String url, int maxBytes, int timeout) {
        long start = System.currentTimeMillis();
        long read = fetch(url, maxBytes, timeout);
        long elapsed = Math.max(1, System.currentTimeMillis() - start);
        if (read <= 0) {
            return 0;
        }
        return read / 1024f / elapsed * 1000f;
    }

    /** The bytes read, or -1 on any failure or a non-2xx answer */
    private static long fetch(String url, int maxBytes, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return -1;
            }
            long read = 0;
            byte[] buffer = new byte[8192];
            InputStream in = connection.getInputStream();
            try {
                int n;
                while (read < maxBytes && (n = in.read(buffer, 0, (int) Math.min(buffer.length, maxBytes - read))) != -1) {
                    read += n;
                }
            } finally {
                in.close();
            }
            return read;
        } catch (Throwable e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

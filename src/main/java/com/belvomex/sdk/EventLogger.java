package com.belvomex.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One report to the SDK's server: the subclass builds the address ({@link #buildMessage}) and
 * takes the answer ({@link #onResult}); {@link #send} POSTs the body there.
 */
public abstract class EventLogger {
    private static final int TIMEOUT_MS = 15000;

    protected final Context context;

    public EventLogger(Context context) {
        this.context = context;
    }

    /** The report's address; null sends nothing. */
    public abstract String buildMessage();

    /** The server's answer: the HTTP code (-1 when no answer came) and the body. */
    public abstract void onResult(int code, byte[] bytes);

    /**
     * POSTs the body, trying up to {@code attempts} times while no answer comes. Content kind 1
     * sends JSON, any other kind raw bytes.
     */
    public void send(int attempts, int contentKind, byte[] body) {
        String address = buildMessage();
        if (address == null) {
            return;
        }
        int code = -1;
        byte[] answer = null;
        for (int i = 0; i < Math.max(1, attempts) && code == -1; i++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentKind == 1 ? "application/json" : "application/octet-stream");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    IoUtils.closeQuietly(out);
                }
                code = connection.getResponseCode();
                InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
                answer = in == null ? null : readAll(in);
            } catch (Throwable th) {
                code = -1;
                answer = null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        onResult(code, answer);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}

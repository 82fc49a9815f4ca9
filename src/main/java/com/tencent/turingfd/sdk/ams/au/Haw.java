package com.tencent.turingfd.sdk.ams.au;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts an encoded body to the SDK's server (its address is hidden). Codes: 0 with the body on
 * HTTP 200; -20001 when the address or connection fails, -20002 on another HTTP status, -20003
 * when reading fails. networkCode is the HTTP status (-1 when none arrived).
 */
public class Haw {
    public static final Haw instance = new Haw();

    public Kiwifruit post(int command, byte[] body, int connectTimeout, int readTimeout, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(EncodedStrings.decode(EncodedStrings.HOST) + "/" + command);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        } catch (Throwable t) {
            if (connection != null) {
                connection.disconnect();
            }
            return new Kiwifruit(-20001, null, -1, 1);
        }
        int status = -1;
        try {
            status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new Kiwifruit(-20002, null, status, 2);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return new Kiwifruit(0, bytes.toByteArray(), status, 0);
        } catch (Throwable t) {
            return new Kiwifruit(-20003, null, status, 3);
        } finally {
            connection.disconnect();
        }
    }
}

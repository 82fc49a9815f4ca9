/*
 * Performs a blocking HTTP GET for a ReportSender request through HttpURLConnection and wraps the
 * outcome in a BatteryMonitor holding a status code, body bytes, a message and optional headers.
 * call reads the whole body into memory. On a malformed URL or an I/O failure it logs a warning
 * and returns code 0, a null body and the exception's message. extractHeaders keeps only the first
 * value of each header.
 */
package com.bytedance.sdk.component.ci.http;

import android.util.Log;

import com.bytedance.sdk.component.imageloader.HttpClient;
import com.bytedance.sdk.component.imageloader.http.ReportSender;
import com.bytedance.sdk.component.cache.io.Closer;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpFetcher implements HttpClient<BatteryMonitor> {

    /**
     * Runs on the calling thread and can block for up to 5 seconds to connect and up to 5 seconds
     * per read.
     */
    @Override
    public BatteryMonitor<byte[]> call(ReportSender request) {
        String TAG = decrypt_string.decrypt(new int[]{22567, 110, 73, 83, 66, 85, 73, 70, 75, 111, 83, 83, 87, 100, 75, 78, 66, 73, 83});
        InputStream is = null;
        String errorMsg = null;
        int code = 0;
        ByteArrayOutputStream baos = null;
        byte[] responseBody = null;
        Map<String, String> headers = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(request.getUrl());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();

            is = connection.getInputStream();
            // Copies the body in 1024-byte chunks until read returns -1, so the whole response is
            // held in memory at once.
            byte[] buffer = new byte[1024];
            baos = new ByteArrayOutputStream();

            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            responseBody = baos.toByteArray();
            // getInputStream throws IOException for 4xx and 5xx statuses, so only other responses
            // reach this line, and each is reported as 200 whatever the server's actual status
            // was.
            code = HttpURLConnection.HTTP_OK;

            // Headers are gathered only on request; otherwise the result carries null headers.
            if (request.needResponseHeaders()) {
                headers = extractHeaders(connection);
            }
            errorMsg = decrypt_string.decrypt(new int[]{19073, 242, 244, 226, 226, 228, 242, 242});

        } catch (MalformedURLException e) {
            Log.w(TAG, decrypt_string.decrypt(new int[]{46723, 206, 226, 239, 229, 236, 241, 238, 230, 231, 214, 209, 207, 198, 251, 224, 230, 243, 247, 234, 236, 237, 185}) + e.getMessage());
            errorMsg = e.getMessage();
        } catch (IOException e) {
            Log.w(TAG, decrypt_string.decrypt(new int[]{27957, 124, 122, 112, 77, 86, 80, 69, 65, 92, 90, 91, 15}) + e.getMessage());
            errorMsg = e.getMessage();

        } finally {
            // Runs on both success and failure. The error stream is closed as well because a
            // failed request can leave one open, and disconnect then releases the connection.
            Closer.closeQuietly(is);
            Closer.closeQuietly(baos);
            if (connection != null) {
                Closer.closeQuietly(connection.getErrorStream());
                connection.disconnect();
            }
        }

        return new BatteryMonitor<>(code, responseBody, errorMsg, headers);
    }

    /**
     * HttpURLConnection lists the status line under a null key, and HashMap accepts that key, so
     * the status line is kept too. A header with several values, such as two Set-Cookie lines,
     * keeps only the first one.
     */
    private Map<String, String> extractHeaders(HttpURLConnection connection) {
        Map<String, String> headers = new HashMap<>();
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        for (String key : headerFields.keySet()) {
            List<String> values = headerFields.get(key);
            if (values != null && values.size() > 0) {
                headers.put(key, values.get(0));
            }
        }
        return headers;
    }
}

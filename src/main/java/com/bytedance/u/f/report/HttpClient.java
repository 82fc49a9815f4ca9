package com.bytedance.u.f.report;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.init.AppContext;
import com.bytedance.init.monitor.DeviceInfoCollector;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * HTTP side of the crash SDK: builds the report URL from the host's config and posts payloads.
 */
public class HttpClient {

    /** Connection kinds, by ordinal (see crash.util.NetworkUtils.networkTypeToName). */
    public enum NetworkType {
        NONE, MOBILE, MOBILE_2G, MOBILE_3G, WIFI, MOBILE_4G, UNKNOWN
    }

    /** Set once a ROM marker class was found (RomDetector). */
    public static volatile boolean markerClassFound = false;

    private static final int TIMEOUT_MS = 15000;

    /**
     * The endpoint in the map (DeviceInfoCollector.KEY_ENDPOINT) with every other entry appended
     * as a query parameter. Without an endpoint only the query part is returned.
     */
    public static String buildUrl(Map<String, Object> params) {
        String endpoint = null;
        Uri.Builder query = new Uri.Builder();
        if (params != null) {
            Object endpointValue = params.get(DeviceInfoCollector.KEY_ENDPOINT);
            endpoint = endpointValue == null ? null : String.valueOf(endpointValue);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null
                        || DeviceInfoCollector.KEY_ENDPOINT.equals(entry.getKey())) {
                    continue;
                }
                query.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String encodedQuery = query.build().getEncodedQuery();
        StringBuilder sb = new StringBuilder(endpoint == null ? "" : endpoint);
        if (!TextUtils.isEmpty(encodedQuery)) {
            sb.append(sb.indexOf("?") >= 0 ? '&' : '?').append(encodedQuery);
        }
        return sb.toString();
    }

    /** Headers saved and sent with a crash report. */
    public static Map<String, Object> getReportExtra() {
        DeviceInfoCollector c = AppContext.getCollector();
        return c == null ? new HashMap<String, Object>() : c.getHeaders();
    }

    /** Headers saved with a pending request. */
    public static Map<String, Object> getRequestExtra() {
        return getReportExtra();
    }

    public static HttpResponse2 post(String url, String body) {
        return send(url, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8), false);
    }

    public static HttpResponse2 execute(RequestBuilder request) {
        return send(request.getUrl(), request.getBody(), request.isCompressed());
    }

    private static HttpResponse2 send(String url, byte[] body, boolean gzip) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, Object> h : getReportExtra().entrySet()) {
                if (h.getKey() != null && h.getValue() != null) {
                    conn.setRequestProperty(h.getKey(), String.valueOf(h.getValue()));
                }
            }
            byte[] payload = body;
            if (gzip) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream gz = new GZIPOutputStream(bos);
                gz.write(body);
                gz.close();
                payload = bos.toByteArray();
                conn.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream os = conn.getOutputStream();
            os.write(payload);
            os.close();
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = "";
            if (in != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                in.close();
                text = new String(bos.toByteArray(), StandardCharsets.UTF_8);
            }
            return new HttpResponse2(code, text);
        } catch (Throwable t) {
            return new HttpResponse2(-1, String.valueOf(t));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

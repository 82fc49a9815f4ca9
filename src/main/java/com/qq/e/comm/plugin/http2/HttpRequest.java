package com.qq.e.comm.plugin.http2;

import com.qq.ads.comm.plugin.util.AdUtils2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * An HTTP request as the request executor and its interceptors see it.
 */
public interface HttpRequest {

    enum HttpMethod {
        GET, POST
    }

    void setStatusCode(int code);

    int getStatusCode();

    void setPolicy(AdUtils2.Policy policy);

    AdUtils2.Policy getPolicy();

    void addParam(String key, String value);

    Map<String, String> getParamsView();

    void setExtras(Map<String, String> extras);

    Map<String, String> getExtras();

    void setMultipart(boolean multipart);

    boolean isMultipart();

    boolean isStarted();

    void setStarted(boolean started);

    void addHeader(String name, String value);

    Map<String, String> getHeadersView();

    int getTimeout();

    void setCacheable(boolean cacheable);

    boolean isCacheable();

    void setFollowRedirects(boolean follow);

    boolean isFollowRedirects();

    void setReportable(boolean reportable);

    boolean isReportable();

    HttpMethod getMethod();

    String getUrl();

    int getRetryCount();

    String buildUrl();

    byte[] getBody() throws Exception;

    void gzipBody();

    boolean isQuicEnabled();

    void setQuicEnabled(boolean enabled);

    boolean isAutoClose();

    Map<String, String> getHeaders();

    int getConnectTimeout();

    int getReadTimeout();

    boolean isChunked();

    /**
     * Reads the response of a request sent on the given connection.
     */
    HttpResponse2 execute(HttpURLConnection connection) throws IOException;

    AdUtils2.Scene getScene();

    int getAdType();
}

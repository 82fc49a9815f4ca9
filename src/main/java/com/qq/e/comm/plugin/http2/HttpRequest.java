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

    /** The methods under the name some callers use (HttpRequest.Method.GET). */
    interface Method {
        HttpMethod GET = HttpMethod.GET;
        HttpMethod POST = HttpMethod.POST;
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

    /** Tracking requests carry their tracking params and are retried retryCount times. */
    void setTrackingEnabled(boolean enabled);

    boolean isTrackingEnabled();

    void setTrackingParams(com.qq.ads.comm.plugin.util.AdTrackingParams.TrackingConfig params);

    void setRetryCount(int retryCount);

    /** Adds these headers to the request's own. */
    void setHeaders(Map<String, String> headers);

    /** A direct request skips the host rewriting of the interceptors. */
    boolean isDirect();

    /** The extras the cache and timeout interceptors read (request type ...), or null. */
    Map<String, String> getCacheMap();

    /** The URL before the params are added. */
    String getBaseUrl();

    /** The URL as the request was made (before any rewrite). */
    String getOriginalUrl();

    /** Whether the connection is opened through NetworkUtils.createConnectionPair. */
    boolean needsConnectionPair();

    Map<String, String> getParams();

    /** True once the body was gzipped. */
    boolean isCompressed();

    /** Whether the response is read as a stream rather than buffered. */
    boolean isStreamResponse();
}

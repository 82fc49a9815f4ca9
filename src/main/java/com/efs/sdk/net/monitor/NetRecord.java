/*
 * Serializable holder for one monitored request, filled field by field by NetMonitor and
 * NetStreamProcessor and rendered as text by toString.
 */
package com.efs.sdk.net.monitor;

import com.common.decrypt_string;

import java.io.Serializable;
import java.util.Map;

/**
 * 网络请求监听的数据model类
 */
public final class NetRecord implements Serializable {
    public String scheme;
    public int statusCode;
    public String contentType;
    public Map<String, String> requestHeaders;
    public Map<String, String> responseHeaders;
    public String requestBody;
    public String responseBody;
    /**
     * Both sizes are byte counts: the request size comes from the raw body array and the response
     * size from the decoded text, so the two are not measured the same way.
     */
    public long requestBodySize;
    public long responseBodySize;
    String host;
    public String path;
    public String protocol;
    long startTime;

    @Override
    public final String toString() {
        // The text includes host, path, protocol, status, content type, start time and scheme, but
        // leaves out headers and bodies; string fields that are unset print as null.
        return decrypt_string.decrypt(new int[]{48964,11,47,12,48,48,52,13,42,48,33,54,39,33,52,48,43,54,9,43,32,40,33,63,41,
        22,33,53,49,33,55,48,13,32,121,99}) + host + '\'' +
                decrypt_string.decrypt(new int[]{58579,255,243,190,134,161,191,238,244}) + path + '\'' +
                decrypt_string.decrypt(new int[]{31321,117,121,52,20,60,45,49,54,61,100,126}) + protocol + '\'' +
                decrypt_string.decrypt(new int[]{63861,89,85,24,38,1,20,1,0,6,72}) + statusCode +
                decrypt_string.decrypt(new int[]{62294,122,118,59,21,57,56,34,51,56,34,2,47,38,51,107,113}) + contentType + '\'' +
                decrypt_string.decrypt(new int[]{2302,210,222,147,189,140,155,159,138,155,170,151,147,155,195}) + startTime +
                decrypt_string.decrypt(new int[]{34736,156,144,221,243,229,226,252,141,151}) + scheme + '\'' +
                '}';
    }

}

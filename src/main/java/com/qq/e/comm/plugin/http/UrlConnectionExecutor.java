package com.qq.e.comm.plugin.http;

import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.network.UserAgent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The last stage: sends the request over HttpURLConnection (headers, user agent, timeouts, body
 * for POST) and hands the connection to the request to read the response.
 */
public class UrlConnectionExecutor implements Interceptor2 {

    private static final int DEFAULT_TIMEOUT = 30000;

    @Override
    public HttpResponse2 intercept(Chain chain) throws Exception {
        HttpRequest request = chain.request();
        request.setStarted(true);
        HttpURLConnection connection = (HttpURLConnection) new URL(request.buildUrl()).openConnection();
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        connection.setRequestProperty(UserAgent.getUserAgentKey(), UserAgent.getUserAgent());
        connection.setConnectTimeout(request.getConnectTimeout() > 0 ? request.getConnectTimeout() : DEFAULT_TIMEOUT);
        connection.setReadTimeout(request.getReadTimeout() > 0 ? request.getReadTimeout() : DEFAULT_TIMEOUT);
        connection.setInstanceFollowRedirects(request.isFollowRedirects());
        connection.setUseCaches(request.isCacheable());
        if (request.getMethod() == HttpRequest.HttpMethod.POST) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (request.isChunked()) {
                connection.setChunkedStreamingMode(0);
            }
            byte[] body = request.getBody();
            if (body != null && body.length > 0) {
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                    out.flush();
                } finally {
                    out.close();
                }
            }
        } else {
            connection.setRequestMethod("GET");
        }
        HttpResponse2 response = request.execute(connection);
        request.setStatusCode(response.getStatusCode());
        return response;
    }
}

package com.qq.e.comm.plugin.http2;

import com.qq.ads.comm.plugin.util.AdUtils2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * A request whose body is given as raw bytes. QUIC is off and the response is closed once the
 * callback has seen it, unless set otherwise. The scene and ad type come from the policy and
 * setter; without them the request is a general one for no ad type.
 */
public class ByteRequest extends BaseRequest {

    private boolean quicEnabled;

    private boolean autoClose = true;

    private int connectTimeout;

    private int readTimeout;

    private int adType;

    public ByteRequest(String url, HttpMethod method, byte[] body) {
        super(url, method, body);
    }

    public ByteRequest(String url, Map<String, String> params, HttpMethod method) {
        super(url, params, method);
    }

    @Override
    public boolean isQuicEnabled() {
        return quicEnabled;
    }

    @Override
    public void setQuicEnabled(boolean enabled) {
        quicEnabled = enabled;
    }

    @Override
    public boolean isAutoClose() {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    @Override
    public Map<String, String> getHeaders() {
        return getHeaderMap();
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * The connect timeout set, else the request timeout.
     */
    @Override
    public int getConnectTimeout() {
        return connectTimeout > 0 ? connectTimeout : getTimeout();
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout > 0 ? readTimeout : getTimeout();
    }

    /**
     * Multipart bodies are streamed in chunks.
     */
    @Override
    public boolean isChunked() {
        return isMultipart();
    }

    @Override
    public HttpResponse2 execute(HttpURLConnection connection) throws IOException {
        return new ConnectionResponse(connection) {
        };
    }

    @Override
    public AdUtils2.Scene getScene() {
        AdUtils2.Policy policy = getPolicy();
        return policy == null ? AdUtils2.Scene.GENERAL : policy.getScene();
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public int getAdType() {
        return adType;
    }
}

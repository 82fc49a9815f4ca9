/*
 * Base class for typed HTTP requests. It holds a fixed request type, a URL and an optional
 * listener. Subclasses decide how a response becomes a T and which headers to send, and deliver
 * passes the parsed result to the listener. The completion and cancellation flags are volatile, so
 * a value set on one thread is seen by other threads that read them.
 */
package com.vivo.mobilead.net;

import com.common.decrypt_string;

import java.net.HttpURLConnection;
import java.util.Map;

public abstract class AbstractRequest<T> extends BaseRequest {
    protected ResponseListener listener;
    private final int type;
    private final String url;
    private volatile boolean completed = false;
    private volatile boolean cancelled = false;
    public AbstractRequest(int type, String url, ResponseListener listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }
    /**
     * Subclasses turn the raw HttpResponse2 into a T, or throw RequestException when they cannot.
     */
    public abstract T request(HttpResponse2 response) throws RequestException;
    /**
     * When no listener was given, the result is dropped without any error.
     */
    public void deliver(T t) {
        if (listener != null) {
            listener.onResponse(t);
        }
    }
    public String getUrl() {
        return url;
    }
    public int getType() {
        return type;
    }
    /**
     * No-op hook that subclasses may override to adjust the connection before it is used.
     */
    public void configure(HttpURLConnection connection) {}
    public abstract Map<String, String> getHeaders();
    protected boolean isCompleted() {
        return completed;
    }
    protected void setCompleted(boolean completed) {
        this.completed = completed;
    }
    protected boolean isCancelled() {
        return cancelled;
    }
    protected void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
    public String getKey() {
        return decrypt_string.decrypt(new int[]{5916,73,72,90,49,36});
    }
}

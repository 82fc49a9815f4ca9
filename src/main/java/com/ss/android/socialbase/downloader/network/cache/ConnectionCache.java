package com.ss.android.socialbase.downloader.network.cache;

import com.ss.android.socialbase.downloader.model.UrlPair;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pre-connected responses kept by url so the download that follows can reuse them. The oldest
 * entry goes (and is released) when the cache is full; an expired one is released on lookup.
 */
public class ConnectionCache {

    private static final ConnectionCache INSTANCE = new ConnectionCache();

    private final LinkedHashMap<String, BufferedConnection> connections = new LinkedHashMap<>();
    private int maxSize = 3;

    public static ConnectionCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setMaxSize(int size) {
        maxSize = Math.max(size, 0);
        trim();
    }

    public synchronized boolean contains(String url) {
        return url != null && connections.containsKey(url);
    }

    /** The cached connection for the url when it was made with the same headers and is still fresh. */
    public synchronized BufferedConnection get(String url, List<UrlPair> requestHeaders) {
        BufferedConnection conn = connections.get(url);
        if (conn == null) {
            return null;
        }
        if (conn.isExpired()) {
            connections.remove(url);
            conn.release();
            return null;
        }
        List<UrlPair> cached = conn.getRequestHeaders();
        boolean same = cached == null ? requestHeaders == null || requestHeaders.isEmpty() : cached.equals(requestHeaders);
        if (!same) {
            return null;
        }
        connections.remove(url);
        return conn;
    }

    public synchronized void put(String url, BufferedConnection conn) {
        if (url == null || conn == null) {
            return;
        }
        BufferedConnection old = connections.put(url, conn);
        if (old != null && old != conn) {
            old.release();
        }
        trim();
    }

    private void trim() {
        Iterator<Map.Entry<String, BufferedConnection>> it = connections.entrySet().iterator();
        while (connections.size() > maxSize && it.hasNext()) {
            Map.Entry<String, BufferedConnection> eldest = it.next();
            it.remove();
            eldest.getValue().release();
        }
    }
}

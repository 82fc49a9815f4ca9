package com.branolia.impl.sdk;

/**
 * Download speed of cached files: the last and the running average, in bytes per second.
 */
public class CacheService {

    private long loads;
    private double averageBytesPerSecond;
    private long lastBytesPerSecond;

    /** Files loaded, by the id of the request (caching task) that loaded them. */
    private final java.util.Map<String, Integer> loadsByRequest = new java.util.HashMap<>();

    public synchronized void recordLoad(long bytesPerSecond, String fileName, String requestId) {
        if (requestId != null) {
            Integer count = loadsByRequest.get(requestId);
            loadsByRequest.put(requestId, count != null ? count + 1 : 1);
        }
        loads++;
        lastBytesPerSecond = bytesPerSecond;
        averageBytesPerSecond += (bytesPerSecond - averageBytesPerSecond) / loads;
    }

    public synchronized long getLastBytesPerSecond() {
        return lastBytesPerSecond;
    }

    public synchronized double getAverageBytesPerSecond() {
        return averageBytesPerSecond;
    }

    /** Files the request loaded so far. */
    public synchronized int getLoadCount(String requestId) {
        Integer count = loadsByRequest.get(requestId);
        return count != null ? count : 0;
    }

    /** The request is over: its count is dropped. */
    public synchronized void a(String requestId) {
        loadsByRequest.remove(requestId);
    }
}

package com.branolia.impl.sdk;

/**
 * Download speed of cached files: the last and the running average, in bytes per second.
 */
public class CacheService {

    private long loads;
    private double averageBytesPerSecond;
    private long lastBytesPerSecond;

    public synchronized void recordLoad(long bytesPerSecond, String fileName, String requestId) {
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
}

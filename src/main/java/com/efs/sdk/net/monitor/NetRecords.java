package com.efs.sdk.net.monitor;

import java.util.LinkedHashMap;
import java.util.Map;

/** The monitored requests by URL; the oldest are dropped past 100. */
public final class NetRecords {
    private static final NetRecords instance = new NetRecords();
    private final Map<String, NetRecord> records = new LinkedHashMap<String, NetRecord>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, NetRecord> eldest) {
            return size() > 100;
        }
    };

    public static NetRecords getInstance() {
        return instance;
    }

    /** The record for url, made on first use. */
    public synchronized NetRecord getRecord(String url) {
        NetRecord record = records.get(url);
        if (record == null) {
            record = new NetRecord();
            record.startTime = System.currentTimeMillis();
            try {
                java.net.URL parsed = new java.net.URL(url);
                record.scheme = parsed.getProtocol();
                record.host = parsed.getHost();
                record.path = parsed.getPath();
            } catch (Throwable ignored) {
            }
            records.put(url, record);
        }
        return record;
    }
}

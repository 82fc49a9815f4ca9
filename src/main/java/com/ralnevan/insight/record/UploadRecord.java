package com.ralnevan.insight.record;

/** A path that was uploaded but could not be deleted. */
public final class UploadRecord {
    public final String path;
    public final long time;

    private UploadRecord(String path, long time) {
        this.path = path;
        this.time = time;
    }

    public static UploadRecord create(String path) {
        return new UploadRecord(path, System.currentTimeMillis());
    }
}

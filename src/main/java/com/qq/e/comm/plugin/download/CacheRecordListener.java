package com.qq.e.comm.plugin.download;

/** A download listener that also records the content type and length once the server answers. */
public interface CacheRecordListener extends DownloadListener2 {
    void onCacheRecord(String contentType, long length);
}

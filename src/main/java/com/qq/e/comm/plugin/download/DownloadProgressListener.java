package com.qq.e.comm.plugin.download;

/** Progress of a whole download: bytes on disk out of the total. */
public interface DownloadProgressListener {
    void onProgress(long bytes, long total);
}

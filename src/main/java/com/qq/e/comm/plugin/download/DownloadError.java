package com.qq.e.comm.plugin.download;

/**
 * A download failure as DownloadListener hands it on.
 */
public class DownloadError extends AdError2 {
    public DownloadError(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}

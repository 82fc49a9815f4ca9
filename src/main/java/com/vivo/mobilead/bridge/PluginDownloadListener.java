package com.vivo.mobilead.bridge;

import java.io.File;

/**
 * Progress of a plugin download (DownloadTask2).
 */
public interface PluginDownloadListener {
    void onProgressUpdate(int progress);

    void onPaused();

    void onDownloadComplete(File file);

    /** type 1: the server or the file failed; 0: an exception, with its message. */
    void onError(int type, String message);
}

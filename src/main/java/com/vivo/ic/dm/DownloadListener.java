package com.vivo.ic.dm;

/**
 * Hears each change of a download the provider runs: its status and its bytes.
 */
public interface DownloadListener {
    void onDownloadChanged(DownloadInfo info);
}

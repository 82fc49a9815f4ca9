package com.valtevio.rhsdk;

/**
 * The channel's download plugin (plugin type 6).
 */
public interface IDownload extends IPlugin {
    void download(String url, boolean force, boolean vpn);
}

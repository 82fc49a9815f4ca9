package com.qq.e.comm.plugin.cache4;

/**
 * Local proxy addresses of media the page cache is still downloading, so a player can start on
 * the part already there. This build starts no local proxy server (ProxyResponder only answers
 * a connection it is handed), so no URL has a proxy address: getPath gives null and callers
 * download the file themselves.
 */
public class ResourceCache {

    private static final ResourceCache INSTANCE = new ResourceCache();

    public static ResourceCache getInstance() {
        return INSTANCE;
    }

    public String getPath(String url) {
        return null;
    }
}

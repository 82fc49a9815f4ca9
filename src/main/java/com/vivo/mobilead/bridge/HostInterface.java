package com.vivo.mobilead.bridge;

/**
 * What the host of a downloaded SDK plugin offers the SDK: a chance to look for a newer plugin
 * whenever an ad is requested.
 */
public interface HostInterface {
    void touchUpdatePlugin();
}

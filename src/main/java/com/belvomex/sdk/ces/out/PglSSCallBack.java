package com.belvomex.sdk.ces.out;

/**
 * The host's receiver for the data the SDK reports through the host's own channel.
 */
public interface PglSSCallBack {
    void reportSoftDecData(String type, String data);
}

package com.vivo.unionsdk.http;

import org.json.JSONObject;

/**
 * Turns a server's JSON answer into a ResponseData.
 */
public abstract class DataParser {
    protected abstract ResponseData parseData(JSONObject data);

    /**
     * True for parsers that read answers whatever their result code.
     */
    protected boolean ignorResultCodeCheck() {
        return false;
    }
}

package com.vivo.unionsdk.module.cache.check.result;

import com.vivo.unionsdk.http.ResponseData;

/**
 * The server's answer to the plugin update check: whether an update is on, the new plugin's
 * version, address, digest (signature) and config content.
 */
public class CheckResult extends ResponseData {
    public boolean enabled;
    public String content;
    public int version;
    public String url;
    public String signature;
    public String name;
}

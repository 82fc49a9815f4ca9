/*
 * Holds the name, URL, version and an MD5 string of a downloadable package, each read as a string
 * under a decoded key. It takes JsonParserUtil from a webview package, where the other classes
 * here use the jsonparser package. No defaults are passed, so a missing key gets that utility's
 * own fallback.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class DownloadPackage implements Serializable {
    private String md5;
    private String name;
    private String url;
    private String version;

    public DownloadPackage(JSONObject json) {
        this.name = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{2004, 189, 176}), json);
        this.url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{39981, 67, 76, 64, 72}), json);
        this.version = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{36945, 53, 52, 34, 50}), json);
        this.md5 = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{54662, 239, 229, 233, 232}), json);
    }

    public String getVersion() {
        return this.version;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }
}

package com.qq.e.comm.plugin.adinfo;

import org.json.JSONObject;

/**
 * Config block of an AdItem3: the full-mode and switch flags and the AdConfig built from its
 * description JSON. Filled by ConfigResultParser.
 */
public class ConfigResult {
    boolean fullMode;
    boolean switchEnabled;
    AdConfig adConfig;

    ConfigResult(JSONObject json) {
        ConfigResultParser.fillConfigResult(this, json);
    }

    public boolean isFullMode() {
        return fullMode;
    }
}

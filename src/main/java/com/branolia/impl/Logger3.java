package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.mediation.MaxAdFormat;

import java.util.Map;

import org.json.JSONObject;

/**
 * One entry of an ad unit's waterfall as the debugger lists it: the entry's own JSON, the
 * mediated networks it can name and the ad unit's format.
 */
public class Logger3 {
    private final JSONObject json;
    private final Map mediatedNetworks;
    private final MaxAdFormat format;
    private final SdkCore sdk;

    public Logger3(JSONObject json, Map mediatedNetworks, MaxAdFormat format, SdkCore sdk) {
        this.json = json;
        this.mediatedNetworks = mediatedNetworks;
        this.format = format;
        this.sdk = sdk;
    }
}

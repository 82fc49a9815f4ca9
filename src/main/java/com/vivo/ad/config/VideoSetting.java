package com.vivo.ad.config;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An ad's video setting object, kept as the server sent it.
 */
public class VideoSetting implements Serializable {
    private final String raw;

    public VideoSetting(JSONObject json) {
        raw = json == null ? null : json.toString();
    }
}

package com.vivo.ad.config;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An ad's image setting; a state of 1 turns it on.
 */
public class ImageSetting implements Serializable {
    private final int state;

    public ImageSetting(JSONObject json) {
        state = JsonParserUtil.getInt("state", json);
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "ImageSetting{state=" + state + '}';
    }
}

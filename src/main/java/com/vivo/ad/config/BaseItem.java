package com.vivo.ad.config;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Base of the JSON-built list items.
 */
public class BaseItem implements Serializable {

    public BaseItem(JSONObject data) {
    }
}

package com.qq.e.comm.plugin.adinfo;

import org.json.JSONObject;

/**
 * The component block of an ad reply, kept as the reply gave it.
 */
class ComponentInfo {
    final JSONObject json;

    ComponentInfo(JSONObject json) {
        this.json = json;
    }
}

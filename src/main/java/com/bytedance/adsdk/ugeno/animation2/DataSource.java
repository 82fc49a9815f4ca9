package com.bytedance.adsdk.ugeno.animation2;

import org.json.JSONObject;

/**
 * The ad data a template is bound to.
 */
public interface DataSource {
    JSONObject getData();
}

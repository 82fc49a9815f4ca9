package com.vivo.mobilead.model;

import com.vivo.ad.config.AdData;

import org.json.JSONObject;

/**
 * One ad as the ad-info reply describes it: the same fields as an ad of the ad list.
 */
public class AdModel extends AdData {

    public AdModel(JSONObject json) {
        super(json);
    }
}

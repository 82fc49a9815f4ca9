package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the ads of a reply a placement may show: the rule lists (comma separated) texts of ads to
 * leave out; an ad whose JSON contains one of them is dropped.
 */
public class AdFilter {
    public static List<JSONObject> filterAds(JSONArray ads, String rule) {
        List<JSONObject> kept = new ArrayList<JSONObject>();
        if (ads == null) {
            return kept;
        }
        String[] excluded = TextUtils.isEmpty(rule) ? new String[0] : rule.split(",");
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (ad == null) {
                continue;
            }
            String text = ad.toString();
            boolean drop = false;
            for (String token : excluded) {
                if (!TextUtils.isEmpty(token.trim()) && text.contains(token.trim())) {
                    drop = true;
                    break;
                }
            }
            if (!drop) {
                kept.add(ad);
            }
        }
        return kept;
    }
}

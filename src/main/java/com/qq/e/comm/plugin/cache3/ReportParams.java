package com.qq.e.comm.plugin.cache3;

import com.qq.ads.comm.plugin.util.Logger2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context a report is about (placement, ad type, url, free-form info), kept as JSON. Setters
 * return this so calls can be chained; subclasses add their own keyed values through put.
 */
public class ReportParams {

    private static final String KEY_POS_ID = "posid";
    private static final String KEY_AD_TYPE = "adtype";
    private static final String KEY_URL = "url";
    private static final String KEY_INFO = "info";
    private static final String KEY_ALLOW_ID = "allowid";
    private static final String KEY_KEY = "key";
    private static final String KEY_PACKAGE_NAME = "packagename";
    private static final String KEY_TEMPLATE_ID = "templateid";

    private final JSONObject json;

    public ReportParams() {
        json = new JSONObject();
    }

    /**
     * Copies every key of the given params; a null source gives empty params.
     */
    public ReportParams(ReportParams params) {
        json = new JSONObject();
        if (params != null) {
            for (Iterator<String> it = params.json.keys(); it.hasNext(); ) {
                String key = it.next();
                put(key, params.json.opt(key));
            }
        }
    }

    /**
     * The report params of an ad: its placement and type; empty params for no ad.
     */
    public static ReportParams from(ReportSource ad) {
        ReportParams params = new ReportParams();
        if (ad != null) {
            params.setPosId(ad.getPosId());
            if (ad.getAdType() != null) {
                params.setAdType(ad.getAdType());
            }
        }
        return params;
    }

    public static ReportParams fromAd(ReportSource ad) {
        return from(ad);
    }

    public static ReportParams fromAdInfo(ReportSource ad) {
        return from(ad);
    }

    public static ReportParams of(ReportSource ad) {
        return from(ad);
    }

    /**
     * Params kept as JSON text (a download task's report data); empty params when the text is
     * empty or not a JSON object.
     */
    public static ReportParams from(String text) {
        ReportParams params = new ReportParams();
        if (text == null || text.length() == 0) {
            return params;
        }
        try {
            JSONObject source = new JSONObject(text);
            for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, source.opt(key));
            }
        } catch (org.json.JSONException e) {
            // Not JSON: nothing to copy.
        }
        return params;
    }

    public ReportParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }
        return this;
    }

    public Object get(String key) {
        return json.opt(key);
    }

    public ReportParams setPosId(String posId) {
        return put(KEY_POS_ID, posId);
    }

    public String getPosId() {
        return json.optString(KEY_POS_ID, null);
    }

    public ReportParams setAdType(int adType) {
        return put(KEY_AD_TYPE, adType);
    }

    public ReportParams setAdType(com.qq.e.comm.plugin.stats.AdType adType) {
        return adType == null ? this : setAdType(adType.getId());
    }

    public ReportParams setUrl(String url) {
        return put(KEY_URL, url);
    }

    public ReportParams setInfo(String info) {
        return put(KEY_INFO, info);
    }

    public ReportParams setAllowId(int allowId) {
        return put(KEY_ALLOW_ID, allowId);
    }

    public ReportParams setKey(String key) {
        return put(KEY_KEY, key);
    }

    public ReportParams setPackageName(String packageName) {
        return put(KEY_PACKAGE_NAME, packageName);
    }

    public ReportParams setTemplateId(String templateId) {
        return put(KEY_TEMPLATE_ID, templateId);
    }

    /**
     * The allow id used by placement filters, or null when none was set.
     */
    public Integer getAllowId() {
        return json.has(KEY_ALLOW_ID) ? json.optInt(KEY_ALLOW_ID) : null;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

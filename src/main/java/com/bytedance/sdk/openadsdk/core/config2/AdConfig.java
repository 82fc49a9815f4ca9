/*
 * Holds one ad configuration read from JSON (a host, title, level and an extras object) and builds
 * a URL from the host plus a value looked up in extras. The lookup key is the static baseUrl, so
 * setBaseUrl changes getFullUrl for every instance and should be set before URLs are built or
 * written. The JSONObject constructor fills the fields, writeJson nests them under a single key of
 * a caller's object, and merge copies non-empty values from another instance.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    /**
     * Shared by all instances and used as the key into extras; volatile so a value set on one
     * thread is seen by getFullUrl on others.
     */
    private static volatile String baseUrl;

    private String title;
    private String host;
    private int level;
    private JSONObject extras;

    public static void setBaseUrl(String baseUrl) {
        AdConfig.baseUrl = baseUrl;
    }

    public AdConfig() {
    }

    /**
     * A null object leaves every field at its default. Missing keys give empty strings, level 0
     * and null extras through the opt calls.
     */
    public AdConfig(JSONObject json) {
        if (json == null) return;
        setHost(json.optString(decrypt_string.decrypt(new int[]{58985, 13, 12, 12, 25, 5, 0, 7, 2, 54, 28, 27, 5})));
        setTitle(json.optString(decrypt_string.decrypt(new int[]{48168, 78, 73, 68, 68, 74, 73, 75, 67, 119, 93, 90, 68})));
        setLevel(json.optInt(decrypt_string.decrypt(new int[]{56847, 105, 110, 99, 99, 109, 110, 108, 100, 80, 123, 118, 127, 106})));
        extras = json.optJSONObject(decrypt_string.decrypt(new int[]{3647, 94, 91, 91, 80, 81, 96, 79, 94, 77, 94, 82, 76}));
    }

    /**
     * Writes the built URL rather than the raw host, so reading this output back stores that URL
     * as host. On JSONException the trace is printed and the nested object may not be attached.
     */
    public void writeJson(JSONObject json) {
        try {
            JSONObject adConfig = new JSONObject();
            adConfig.put(decrypt_string.decrypt(new int[]{49409, 101, 100, 100, 113, 109, 104, 111, 106, 94, 116, 115, 109}), getFullUrl());
            adConfig.put(decrypt_string.decrypt(new int[]{30997, 115, 116, 121, 121, 119, 116, 118, 126, 74, 96, 103, 121}), getTitle());
            adConfig.put(decrypt_string.decrypt(new int[]{30621, 251, 252, 241, 241, 255, 252, 254, 246, 194, 233, 228, 237, 248}), getLevel());
            adConfig.put(decrypt_string.decrypt(new int[]{49037, 236, 233, 233, 226, 227, 210, 253, 236, 255, 236, 224, 254}), extras);
            json.put(decrypt_string.decrypt(new int[]{27645, 153, 152, 152, 141, 162, 145, 148, 147, 150}), adConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getFullUrl() {
        return appendParams(baseUrl);
    }

    /**
     * Returns host unchanged when extras, base or host is null or empty, or when extras has no
     * non-empty value under base. Otherwise it joins host, a separator chosen by whether host
     * already contains the first marker string, and the value.
     */
    private String appendParams(String base) {
        if (extras == null || TextUtils.isEmpty(base) || host == null) {
            return host;
        }
        String param = extras.optString(base);
        if (TextUtils.isEmpty(param)) return host;
        String represent = host.contains(decrypt_string.decrypt(new int[]{32681, 150})) ? decrypt_string.decrypt(new int[]{54713, 159}) : decrypt_string.decrypt(new int[]{32681, 150});
        return host + represent + param;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Only non-empty strings and a non-zero level overwrite, so a level of 0 in config never
     * resets this one. The host taken is config's built URL, not its raw host.
     */
    public void merge(AdConfig config) {
        if (config == null) return;
        if (!TextUtils.isEmpty(config.getFullUrl()))
            this.setHost(config.getFullUrl());
        if (!TextUtils.isEmpty(config.getTitle()))
            this.setTitle(config.getTitle());
        if (config.getLevel() != 0)
            this.setLevel(config.getLevel());
    }

}

/*
 * Reads one ad unit from a JSON object: an id and a name, a format parsed from a string, and an
 * array of per-network configurations. Each configuration is wrapped in a Logger3 built with the
 * shared mediated-network map and the unit's format. The first configuration is kept as the
 * primary one, and units sort by name, ignoring case.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.mediation.MaxAdFormat;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad unit read from JSON, with its format and its network configurations.
 */
public class AdUnitSpec implements Comparable {

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String name;
    private final List configs;
    private final Logger3 primaryConfig;

    public AdUnitSpec(JSONObject json, Map mediatedNetworks, SdkCore sdk) {

        // A missing id and a missing name both fall back to the same default value.
        adUnitId = JsonUtils.getString(json, decrypt_string.decrypt(new int[]{26241,239,224,236,228}), decrypt_string.decrypt(new int[]{64301}));
        name = JsonUtils.getString(json, decrypt_string.decrypt(new int[]{13709,233,228,254,253,225,236,244,210,227,236,224,232}), decrypt_string.decrypt(new int[]{64301}));
        // When the format key is missing, null is passed to formatFromString; getFormatLabel
        // handles a null format.
        format = MaxAdFormat.formatFromString(JsonUtils.getString(json, decrypt_string.decrypt(new int[]{12519,129,136,149,138,134,147}), null));
        JSONArray adUnitJson = JsonUtils.getJSONArray(json, decrypt_string.decrypt(new int[]{51465,126,104,125,108,123,111,104,101,101,122}), new JSONArray());

        configs = new ArrayList<>(adUnitJson.length());

        for (int i = 0; i < adUnitJson.length(); i++) {
            JSONObject mediatedNetworkJson = JsonUtils.getJSONObject(adUnitJson, i, null);

            // Elements that are not JSON objects are skipped, so configs may be shorter than the
            // array.
            if (mediatedNetworkJson != null) configs.add(new Logger3(mediatedNetworkJson, mediatedNetworks, format, sdk));
        }
        // An empty or missing array leaves primaryConfig null, so callers must check for it.
        primaryConfig = !configs.isEmpty() ? (Logger3) configs.get(0) : null;
    }

    public MaxAdFormat getFormat() {

        return format;
    }

    public String getFormatLabel() {

        return format != null ? format.getLabel() : decrypt_string.decrypt(new int[]{46150,19,40,45,40,41,49,40});
    }

    public String getAdUnitId() {

        return adUnitId;
    }

    /**
     * The cast is unchecked, so comparing with anything other than an AdUnitSpec throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o) {

        return compareByName((AdUnitSpec) o);
    }

    public int compareByName(AdUnitSpec other) {

        return this.name.compareToIgnoreCase(other.name);
    }

    public String getName() {

        return name;
    }

    public String describe() {

        return decrypt_string.decrypt(new int[]{12067,41,14,14,14,14,14,14,14,14,14,14,3}) + name + decrypt_string.decrypt(new int[]{52898,130,143,143,143,143,143,143,143,143,143,143,168,235,198,199,204,214,203,196,203,199,208,130,143,130}) + adUnitId + decrypt_string.decrypt(new int[]{61290,96,44,5,24,7,11,30,74,74,74,74,74,71,74}) + getFormatLabel();
    }

    public Logger3 getPrimaryConfig() {

        return primaryConfig;
    }

    public List getConfigs() {

        return configs;
    }
}

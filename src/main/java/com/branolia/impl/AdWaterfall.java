/*
 * Parses one waterfall JSON response, once in the constructor, into an optional primary ad, an
 * AdSource describing the network and adapter, and a list of ads. Each ad is wrapped in a
 * JsonStringPair. The getters return the stored objects as they are; getAds hands out the internal
 * list itself, so a caller that changes it changes this waterfall.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.mediation.MaxAdFormat;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdWaterfall
{
    private final JsonStringPair primaryAd;
    private final AdSource       adMetadata;
    private final List           ads;

    public AdWaterfall(final JSONObject response, final MaxAdFormat format, final AdUnitConfig adUnitConfig, final SdkCore sdk)
    {
        // A missing or non-object field leaves primaryAd null. hasPrimaryAd then returns false,
        // and AdSource is built with false as its third argument.
        final JSONObject primaryAdObj = JsonUtils.getJSONObject(response, decrypt_string.decrypt(new int[]{24335, 109, 102, 107, 107, 106, 125, 80, 127, 99, 110, 108, 106, 98, 106, 97, 123}), null);
        if (primaryAdObj != null) {
            primaryAd = new JsonStringPair(primaryAdObj, sdk);
        } else {
            primaryAd = null;
        }

        // Both name fields fall back to a fixed default string when absent, so AdSource never
        // receives null from these lookups.
        final String networkName = JsonUtils.getString(response, decrypt_string.decrypt(new int[]{14058, 132, 139, 135, 143}), decrypt_string.decrypt(new int[]{62571}));
        final String adapterClassName = JsonUtils.getString(response, decrypt_string.decrypt(new int[]{7753, 45, 32, 58, 57, 37, 40, 48, 22, 39, 40, 36, 44}), decrypt_string.decrypt(new int[]{62571}));
        adMetadata = new AdSource(networkName, adapterClassName, primaryAdObj != null, adUnitConfig);

        final JSONArray defaultJsonArray = new JSONArray();
        // A missing array falls back to an empty one, so ads ends up an empty list rather than
        // null.
        final JSONArray adsArray = JsonUtils.getJSONArray(response, decrypt_string.decrypt(new int[]{54631, 23, 11, 6, 4, 2, 10, 2, 9, 19, 20}), defaultJsonArray);
        ads = new ArrayList(adsArray.length());
        for (int i = 0; i < adsArray.length(); i++)
        {
            final JSONObject adJson = JsonUtils.getJSONObject(adsArray, i, null);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array. For example, an array holding two objects and one string yields two ads.
            if (adJson == null) {
                continue;
            }

            ads.add(new JsonStringPair(adJson, sdk));
        }
    }

    public JsonStringPair getPrimaryAd()
    {
        return primaryAd;
    }

    public AdSource getAdMetadata()
    {
        return adMetadata;
    }

    public List getAds()
    {
        return ads;
    }

    public boolean hasPrimaryAd()
    {
        return primaryAd != null;
    }
}

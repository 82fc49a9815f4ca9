/*
 * An AdInfo2 fixed to the fullscreen unified-interstitial type that also serves as an AdItem2. Its
 * constructor parses the title and content, then resolves an index. It writes that index back into
 * the JSON it was given. Validity comes from the creative.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.stats.AdValidator;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAdEntry extends AdInfo2 implements AdItem2 {

    String title;
    String content;
    int index;

    public InterstitialAdEntry(String appId,
                                  String posId,
                                  String pageKey,
                                  String key,
                                  JSONObject advJson,
                                  AdParams2 adParams2) {
        super(appId,
                posId,
                pageKey,
                key,
                AdType.UNIFIED_INTERSTITIAL_FULLSCREEN,
                advJson,
                adParams2);

        // Runs before the resolver, so the resolver receives an entry with title and content
        // already set.
        InterstitialAdParser.fillInterstitialAd(this, advJson);
        index = com.qq.e.comm.plugin.intersitial2.util.IndexResolver.resolve(this);

        try {
            String name = decrypt_string.decrypt(new int[]{29555, 16, 18, 1, 23, 44, 0, 27, 28, 4, 44, 7, 26, 30, 22});
            // Writes the index into the caller's advJson in place. A JSONException here is
            // swallowed and the entry is still built.
            advJson.putOpt(name, index);
        } catch (JSONException e) {
        }
    }

    @Override
    public final AdInfo2 getEntry() {
        return this;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getContent() {
        return content;
    }

    @Override
    public boolean isEmptyTitle() {
        // True only when the type is the fullscreen interstitial and the title is null or empty.
        return (getAdType() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) && TextUtils.isEmpty(getTitle());
    }

    @Override
    public final boolean isValid() {
        // Passes the creative to AdValidator.isSupported, which decides validity.
        return AdValidator.isSupported(getCreative());
    }
}

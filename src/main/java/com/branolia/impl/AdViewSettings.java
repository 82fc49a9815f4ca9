/*
 * Reads ad view settings (timeout, refresh interval, auto-refresh flag and size) from the settings
 * JSON held by the superclass. Where a value is missing it falls back to SDK-wide defaults from
 * sdk.getSetting or, for height and pixel width, to the size of the ad format. The public
 * constructor builds an instance with no adapter signal. withAdapterSignal returns a copy that
 * shares the spec, both settings objects and the SDK but carries the given signal.
 */
package com.branolia.impl;

import com.branolia.impl.mediation.AdapterSignal;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.mediation.MaxAdFormat;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdViewSettings extends AdViewabilitySettings {

    public AdViewSettings(AdSpec adSpec, JSONObject filteredAdSettingsJson, JSONObject fullAdSettingsJson, SdkCore sdk) {
        super(adSpec, filteredAdSettingsJson, fullAdSettingsJson, null, sdk);
    }

    /**
     * Used only by withAdapterSignal; it passes on the old instance's spec, settings references
     * and SDK, so only the adapter signal differs.
     */
    private AdViewSettings(AdViewSettings oldSetting, AdapterSignal adapterSignal) {
        super(oldSetting.getAdSpec(), oldSetting.getFilteredSettings(), oldSetting.getFullSettings(), adapterSignal, oldSetting.sdk);
    }

    @Override
    public AdBase2 withAdapterSignal(AdapterSignal adapterSignal) {
        return new AdViewSettings(this, adapterSignal);
    }

    /**
     * True when the resolved timeout, after the SDK default fallback, is zero or more; a negative
     * result means there is no timeout.
     */
    public boolean hasTimeout() {
        return getTimeoutMillis() >= 0;
    }

    public long getTimeoutMillis() {
        String key = decrypt_string.decrypt(new int[]{39890,179,182,141,160,183,180,160,183,161,186,141,191,161});
        // -1 is the default when the key is absent. Any value of zero or more stored under the key
        // is returned as is, ahead of the SDK default.
        long result = getLong(key, -1L);

        if (result >= 0) {
            return result;
        }

        // Otherwise the SDK-wide default timeout is handed to getFallbackLong along with the same
        // key.
        long defaultValue = ((Long) this.sdk.getSetting(SdkDefaultSettings.adViewTimeoutMillis)).longValue();
        return getFallbackLong(key, defaultValue);
    }

    public long getRefreshIntervalMillis() {
        String value = getString(decrypt_string.decrypt(new int[]{47365,103,98,90,102,106,105,106,119}), null);
        return AlertDialogHelper.parseLong(value);
    }

    public boolean isAutoRefresh() {
        Boolean defaultValue = (Boolean) sdk.getSetting(SdkDefaultSettings.adViewAutoRefresh);
        return getBoolean(decrypt_string.decrypt(new int[]{29405,173,175,178,184}), defaultValue);
    }

    public int getAdViewHeight() {
        String key = decrypt_string.decrypt(new int[]{62582,23,18,41,0,31,19,1,41,30,19,31,17,30,2});
        int defaultAdViewHeight = getInt(key, -2);

        // -2 means no height is configured. The height then comes from the format's size, so a
        // format sized 320x50 yields 50. A format that is not an ad view format fails with
        // IllegalStateException.
        if (defaultAdViewHeight == -2) {
            MaxAdFormat format = getFormat();

            if (format.isAdViewAd()) {
                return format.getSize().getHeight();
            } else {
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{23992,241,214,206,217,212,209,220,152,217,220,152,222,215,202,213,217,204}));
            }
        }

        return defaultAdViewHeight;
    }

    public long getAdViewWidth() {
        long defaultAdViewWidth = (Long) sdk.getSetting(SettingKeys.adViewWidthDefault);
        return getLong(decrypt_string.decrypt(new int[]{22581,67,92,80,66,84,87,92,89,92,65,76,106,92,88,69,106,81,80,89,84,76,106,88,70}), defaultAdViewWidth);
    }

    public int getAdViewWidthPixels() {

        String key = decrypt_string.decrypt(new int[]{53738,139,142,181,156,131,143,157,181,157,131,142,158,130});
        int defaultWidth = getInt(key, -2);

        // Same sentinel rule as getAdViewHeight, but this one takes the width of the format's
        // size.
        if (defaultWidth == -2) {
            MaxAdFormat adFormat = getFormat();
            if (adFormat.isAdViewAd()) {
                return adFormat.getSize().getWidth();
            } else {
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{22016,73,110,118,97,108,105,100,32,97,100,32,102,111,114,109,97,116}));
            }
        }

        return defaultWidth;
    }
}

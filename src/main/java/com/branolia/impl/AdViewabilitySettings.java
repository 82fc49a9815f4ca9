/*
 * Reads viewability thresholds for an ad through the inherited getFloat, getInt and getLong
 * accessors. Each getter falls back either to an SDK-wide default from sdk.getSetting or to a
 * fixed value. Pixel limits are chosen by ad format, and only banner, MREC, leader and native
 * formats have a setting key. The time and fraction getters use -1 to mean "not set", and
 * isViewabilityTrackingEnabled combines those three getters to decide whether any threshold is
 * configured.
 */
package com.branolia.impl;

import com.branolia.mediation.MaxAdFormat;
import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class AdViewabilitySettings extends AdBase2
{

    protected AdViewabilitySettings(AdSpec adSpec, JSONObject filteredSettings, JSONObject fullSettings, com.branolia.impl.mediation.AdapterSignal adapterSignal, com.branolia.impl.sdk.SdkCore sdk)
    {
        super(adSpec, filteredSettings, fullSettings, adapterSignal, sdk);
    }

    /**
     * The SDK default is divided by 100 before use, so a setting of 50 becomes a fallback of 0.5;
     * getSetting must return a Float here.
     */
    public float getViewabilityPercent()
    {
        return getFloat(decrypt_string.decrypt(new int[] {
            62898, 196, 219, 215, 197, 211, 208, 219, 222, 219, 
            198, 203, 237, 223, 219, 220, 237, 211, 222, 194, 
            218, 211
        }), ((Float)sdk.getSetting(SettingKeys.DEFAULT_VIEWABILITY_PERCENT)).floatValue() / 100F);
    }

    public int getMinViewableTimeMs()
    {
        return getInt(decrypt_string.decrypt(new int[] {
            19829, 3, 28, 16, 2, 20, 23, 28, 25, 28, 
            1, 12, 42, 24, 28, 27, 42, 5, 28, 13, 
            16, 25, 6
        }), -1);
    }

    /**
     * Any format outside the four listed skips the settings lookup and returns 0. For a listed
     * format, the per-format SDK setting supplies the default passed to getInt and must be an
     * Integer.
     */
    public int getMinViewablePixels()
    {
        MaxAdFormat adFormat = getFormat();
        SettingKeys settingKey;
        if (adFormat == MaxAdFormat.BANNER)
        {
            settingKey = SettingKeys.BANNER_MIN_VIEWABLE_PIXELS;
        } else
        if (adFormat == MaxAdFormat.MREC)
        {
            settingKey = SettingKeys.MREC_MIN_VIEWABLE_PIXELS;
        } else
        if (adFormat == MaxAdFormat.LEADER)
        {
            settingKey = SettingKeys.LEADER_MIN_VIEWABLE_PIXELS;
        } else
        if (adFormat == MaxAdFormat.NATIVE)
        {
            settingKey = SettingKeys.NATIVE_MIN_VIEWABLE_PIXELS;
        } else
        {
            settingKey = null;
        }
        if (settingKey != null)
        {
            Object defaultValue = sdk.getSetting(settingKey);
            return getInt(decrypt_string.decrypt(new int[] {
                3996, 234, 245, 249, 235, 253, 254, 245, 240, 245, 
                232, 229, 195, 241, 245, 242, 195, 244, 249, 245, 
                251, 244, 232
            }), ((Integer) (defaultValue)).intValue());
        } else
        {
            return 0;
        }
    }

    public float getMinViewableFraction()
    {
        return getFloat(decrypt_string.decrypt(new int[] {
            45627, 77, 82, 94, 76, 90, 89, 82, 87, 82, 
            79, 66, 100, 86, 82, 85, 100, 75, 94, 73, 
            88, 94, 85, 79, 90, 92, 94, 100, 95, 75
        }), -1F);
    }

    public float getMinVisibleFractionAlt()
    {
        return getFloat(decrypt_string.decrypt(new int[] {
            14137, 79, 80, 92, 78, 88, 91, 80, 85, 80, 
            77, 64, 102, 84, 80, 87, 102, 73, 92, 75, 
            90, 92, 87, 77, 88, 94, 92, 102, 73, 80, 
            65, 92, 85, 74
        }), -1F);
    }

    /**
     * Unlike the -1 fallbacks of the other time and fraction getters, this default comes from an
     * SDK setting, which must be a Long.
     */
    public long getMinViewableDurationMs()
    {
        return getLong(decrypt_string.decrypt(new int[] {
            33309, 107, 116, 120, 106, 124, 127, 116, 113, 116, 
            105, 100, 66, 105, 116, 112, 120, 111, 66, 112, 
            116, 115, 66, 107, 116, 110, 116, 127, 113, 120, 
            66, 112, 110
        }), ((Long)sdk.getSetting(SettingKeys.DEFAULT_MIN_VIEWABLE_DURATION_MS)).longValue());
    }

    /**
     * Uses the same per-format choice as getMinViewablePixels but with the MAX setting keys; a
     * format outside the four returns 0.
     */
    public int getMaxViewablePixels()
    {
        MaxAdFormat adFormat = getFormat();
        SettingKeys settingKey;
        if (adFormat == MaxAdFormat.BANNER)
        {
            settingKey = SettingKeys.BANNER_MAX_VIEWABLE_PIXELS;
        } else
        if (adFormat == MaxAdFormat.MREC)
        {
            settingKey = SettingKeys.MREC_MAX_VIEWABLE_PIXELS;
        } else
        if (adFormat == MaxAdFormat.LEADER)
        {
            settingKey = SettingKeys.LEADER_MAX_VIEWABLE_PIXELS;
        } else
        if (adFormat == MaxAdFormat.NATIVE)
        {
            settingKey = SettingKeys.NATIVE_MAX_VIEWABLE_PIXELS;
        } else
        {
            settingKey = null;
        }
        if (settingKey != null)
        {
            Object defaultValue = sdk.getSetting(settingKey);
            return getInt(decrypt_string.decrypt(new int[] {
                2380, 58, 37, 41, 59, 45, 46, 37, 32, 37, 
                56, 53, 19, 33, 37, 34, 19, 59, 37, 40, 
                56, 36
            }), ((Integer) (defaultValue)).intValue());
        } else
        {
            return 0;
        }
    }

    public boolean isViewabilityTrackingEnabled()
    {
        // True when any of the three values is non-negative, so the -1 fallbacks make it false
        // when none is set. Example: a time of -1 and a fraction of 0.5 gives true at the second
        // test, and short-circuit evaluation means the third getter is not called.
        return getMinViewableTimeMs() >= 0 || getMinViewableFraction() >= 0.0F || getMinVisibleFractionAlt() >= 0.0F;
    }
}

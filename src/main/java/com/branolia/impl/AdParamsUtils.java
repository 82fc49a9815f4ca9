/*
 * Turns ad objects, native ads, adapter configs, cached-file data and errors into string-keyed
 * parameter maps, and one ad into a small JSON string. Each builder starts a fresh HashMap and
 * fills it through CollectionUtils.putStringIfValid, using keys produced at call time by
 * decrypt_string.decrypt. buildFullAdParams adds its fields on top of what buildBaseParams
 * returns. VideoCacheTask passes the output of buildAdParams into its cache request. The builders
 * keep no state, so they can be called in any order.
 */
package com.branolia.impl;

import android.net.Uri;
import android.text.format.Formatter;

import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.MaxAdFormat;
import com.branolia.mediation.MaxError;
import com.branolia.sdk.AppLovinAdSize;
import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every member is static, so callers use it without an instance.
 */
public abstract class AdParamsUtils
{

    /**
     * Passes the string to StringUtils.prefixToIndex with 1000 as the first argument; that helper
     * decides what the result means.
     */
    public static String toPrefixedIndex(String s)
    {
        return StringUtils.prefixToIndex(1000, s);
    }

    /**
     * adConfig must be non-null because all three values are read without a guard. The value from
     * getAdId is used twice: once as its own entry and once as the lookup key for
     * MediationAdapterCache.getNetworkInfo, whose result is dereferenced directly. A capacity of 3
     * rounds up to a table of 4 with a resize threshold of 3 under HashMap's default 0.75 load
     * factor, so the three entries fit without rehashing.
     */
    public static Map buildBaseParams(AdConfig adConfig)
    {
        HashMap params = new HashMap(3);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            33452, 194, 201, 216, 219, 195, 222, 199, 243, 194, 
            205, 193, 201
        }), adConfig.getAdapterName(), params);
        String s = adConfig.getAdId();
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            10874, 27, 30, 27, 10, 14, 31, 8, 37, 25, 
            22, 27, 9, 9
        }), s, params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            48901, 100, 97, 100, 117, 113, 96, 119, 90, 115, 
            96, 119, 118, 108, 106, 107
        }), MediationAdapterCache.getNetworkInfo(s).getAdapterVersion(), params);
        return params;
    }

    /**
     * A null ad yields an empty map rather than an exception. String.valueOf turns the numeric id
     * and the boolean flags into text such as "42" or "true", so those entries are never null when
     * they reach putStringIfValid.
     */
    public static Map buildAdParams(AppLovinAdImpl ad)
    {
        HashMap params = new HashMap(10);
        if (ad == null)
        {
            return params;
        }
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            35951, 14, 11, 48, 11, 0, 2, 14, 6, 1
        }), ad.getAdDomain(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            1257, 136, 141, 182, 128, 141
        }), String.valueOf(ad.getAdIdNumber()), params);
        // The zone's format may be null; s then stays null and is passed as the format label.
        MaxAdFormat adFormat = ad.getAdZone().getFormat();
        String s = null;
        if (adFormat != null)
        {
            s = adFormat.getLabel();
        }
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            584, 41, 44, 23, 46, 39, 58, 37, 41, 60
        }), s, params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            25124, 69, 64, 123, 94, 75, 74, 65, 123, 77, 
            64
        }), ad.getAdZone().getZoneId(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            48242, 17, 30, 17, 29, 22, 23
        }), ad.getClCode(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            53369, 29, 10, 9, 38, 16, 29
        }), ad.getDspId(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            13576, 108, 123, 120, 87, 102, 105, 101, 109
        }), ad.getDspName(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            41190, 135, 130, 185, 149, 143, 156, 131
        }), ad.getSize().getLabel(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            43537, 112, 117, 78, 116, 103, 116, 127, 101, 78, 
            120, 117
        }), ad.getMediationServeId(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            50278, 15, 21, 57, 9, 11, 21, 2, 13, 57, 
            3, 8, 7, 4, 10, 3, 2
        }), String.valueOf(ad.isOpenMeasurementEnabled()), params);
        // Only the Ad subtype carries the extra parameter; other ad implementations skip this
        // entry.
        if (ad instanceof com.branolia.impl.sdk.ad.Ad)
        {
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
                51551, 54, 44, 0, 47, 58, 45, 44, 54, 44, 
                43, 58, 59, 0, 62, 59
            }), String.valueOf(((com.branolia.impl.sdk.ad.Ad)ad).getExtraParam()), params);
        }
        return params;
    }

    /**
     * Unlike the other builders, this one writes with plain put, so its values skip the
     * putStringIfValid step. Each entry depends on an SDK setting, and getSetting must return a
     * Boolean for both keys or the cast fails.
     */
    public static Map buildCacheParams(com.branolia.impl.sdk.ad.Ad ad)
    {
        HashMap params = new HashMap();
        if (ad == null)
        {
            return params;
        }
        com.branolia.impl.sdk.SdkCore sdk = ad.getSdk();
        if (((Boolean)sdk.getSetting(SettingKeys.REPORT_CACHED_FILE_SIZES)).booleanValue())
        {
            HashMap fileSizes = new HashMap();
            // Builds a path-to-size map for each cached file URI, and two URIs with the same path
            // collapse into one entry. File.length reports 0 for a missing file, and
            // Formatter.formatFileSize gives a locale-aware readable size in units such as kB or
            // MB rather than a raw byte count.
            Iterator iterator = ad.getCachedFileUris().iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                String s = ((Uri)iterator.next()).getPath();
                long l = (new File(s)).length();
                fileSizes.put(s, Formatter.formatFileSize(com.branolia.impl.sdk.SdkCore.getAppContext(), l));
            } while (true);
            // The whole map is stored as its toString text, for example {/data/a.mp4=1.2 MB}, not
            // as a nested map.
            params.put(decrypt_string.decrypt(new int[] {
                53922, 210, 195, 214, 202
            }), fileSizes.toString());
        }
        // The content parameter is added only when the ad is an AdInfo and the setting is on, and
        // it is put without a null check.
        if (ad instanceof com.branolia.impl.sdk.ad.AdInfo)
        {
            if (((Boolean)sdk.getSetting(SettingKeys.REPORT_CONTENT_PARAM)).booleanValue())
            {
                params.put(decrypt_string.decrypt(new int[] {
                    51612, 248, 249, 232, 253, 245, 240, 239
                }), ((com.branolia.impl.sdk.ad.AdInfo)ad).getContentParam());
            }
        }
        return params;
    }

    /**
     * Follows buildAdParams for native ads, with three differences: the size entry is always the
     * fixed AppLovinAdSize.NATIVE text, and there are no format, zone or extra-parameter entries.
     */
    public static Map buildNativeAdParams(AppLovinNativeAdImpl nativeAd)
    {
        HashMap params = new HashMap(7);
        if (nativeAd == null)
        {
            return params;
        }
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            8101, 196, 193, 250, 193, 202, 200, 196, 204, 203
        }), nativeAd.getAdDomain(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            26584, 185, 188, 135, 177, 188
        }), String.valueOf(nativeAd.getAdIdNumber()), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            12350, 93, 82, 93, 81, 90, 91
        }), nativeAd.getClCode(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            27934, 122, 109, 110, 65, 119, 122
        }), nativeAd.getDspId(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            35128, 92, 75, 72, 103, 86, 89, 85, 93
        }), nativeAd.getDspName(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            53959, 166, 163, 152, 180, 174, 189, 162
        }), AppLovinAdSize.NATIVE.toString(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            39194, 123, 126, 69, 127, 108, 127, 116, 110, 69, 
            115, 126
        }), nativeAd.getMediationServeId(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            51150, 167, 189, 145, 161, 163, 189, 170, 165, 145, 
            171, 160, 175, 172, 162, 171, 170
        }), String.valueOf(nativeAd.isOpenMeasurementEnabled()), params);
        return params;
    }

    /**
     * adbase is passed to buildBaseParams as its AdConfig, so the map already holds the three base
     * entries before seven more are added. adbase and its getFormat result are both dereferenced
     * without a guard.
     */
    public static Map buildFullAdParams(AdBase2 adbase)
    {
        Map map = buildBaseParams(adbase);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            13927, 5, 4, 8, 3, 2
        }), adbase.getNetworkParam(), map);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            14531, 160, 177, 166, 162, 183, 170, 181, 166, 156, 
            170, 167
        }), adbase.getCreativeId(), map);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            39181, 108, 105, 82, 120, 99, 100, 121, 82, 100, 
            105
        }), adbase.getAdUnitId(), map);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            9098, 235, 238, 213, 239, 252, 239, 228, 254, 213, 
            227, 238
        }), adbase.getRequestIdentifier(), map);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            442, 219, 222, 229, 220, 213, 200, 215, 219, 206
        }), adbase.getFormat().getLabel(), map);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            22765, 137, 158, 157, 178, 132, 137
        }), adbase.getDspId(), map);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            23134, 58, 45, 46, 1, 48, 63, 51, 59
        }), adbase.getDspName(), map);
        return map;
    }

    /**
     * error must be non-null, since there is no guard here. Both codes go through String.valueOf,
     * so they are stored as text even when they are zero, while the two message entries depend on
     * putStringIfValid.
     */
    public static Map buildErrorParams(MaxError error)
    {
        HashMap params = new HashMap(4);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            34112, 37, 50, 50, 47, 50, 31, 45, 37, 51, 
            51, 33, 39, 37
        }), error.getMessage(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            383, 26, 13, 13, 16, 13, 32, 28, 16, 27, 
            26
        }), String.valueOf(error.getCode()), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            17876, 185, 177, 176, 189, 181, 160, 177, 176, 139, 
            186, 177, 160, 163, 187, 166, 191, 139, 177, 166, 
            166, 187, 166, 139, 185, 177, 167, 167, 181, 179, 
            177
        }), error.getMediatedNetworkErrorMessage(), params);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] {
            44841, 68, 76, 77, 64, 72, 93, 76, 77, 118, 
            71, 76, 93, 94, 70, 91, 66, 118, 76, 91, 
            91, 70, 91, 118, 74, 70, 77, 76
        }), String.valueOf(error.getMediatedNetworkErrorCode()), params);
        return params;
    }

    /**
     * ad must be non-null; JsonUtils.putInt writes its numeric parameter as the one field of the
     * JSON object, which is returned as text.
     */
    public static String buildAdJson(com.branolia.impl.sdk.ad.Ad ad)
    {
        JSONObject jsonobject = new JSONObject();
        JsonUtils.putInt(jsonobject, decrypt_string.decrypt(new int[] {
            5330, 160, 183, 161, 186, 189, 165, 141, 177, 189, 
            167, 188, 166
        }), ad.getNumericParam());
        return jsonobject.toString();
    }
}

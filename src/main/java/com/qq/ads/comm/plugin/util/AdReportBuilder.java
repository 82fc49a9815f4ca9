/*
 * Builds two JSON payloads for ad requests and reports, and passes each through
 * CipherUtil.decryptString before returning it. buildSignedPayload collects cache state, the app
 * version and the ad-type flags for one placement. buildReportPayload collects the same flags with
 * no placement, plus tokens, device and app info, optional environment data and two values read
 * from a caller map, one of which it also pushes into SecurityGuard. Both methods share
 * buildAdTypeFlags and AdFlagUtil.buildDefaultFlags, log the plain and encoded text at debug
 * level, and return a fixed decoded string when anything throws.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Pair;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.pagecache2.CacheUtils;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.collect.provider.EventReporter;
import com.qq.e.comm.plugin.device.identity.DeviceInfoCollector;
import com.qq.e.comm.plugin.params.AdParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.settings.CacheFlags;
import com.qq.ads.comm.plugin.splash.SplashConfig;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.util.classguard.SecurityGuard;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportBuilder {
    private static final String LOG_TAG = "s";
    /***
     * 构建 attach 字符串
     */
    public static String buildSignedPayload(String placement) {
        try {
            // Keys come from decrypt_string tables, and the values are put in this order: cache
            // flag, cache path, default flags, version name, then the ad-type flags for this
            // placement.
            JSONObject verifyAttach = new JSONObject();
            verifyAttach.put(decrypt_string.decrypt(new int[]{57001, 222, 209, 246, 192, 199, 218, 221, 200, 197,
                    197, 204, 205}), CacheUtils.checkFlag(true));
            verifyAttach.put(decrypt_string.decrypt(new int[]{5351, 136, 151, 130, 137, 148, 131, 140, 184, 145,
                    130, 149}), CacheUtils.getCachePath());
            verifyAttach.put(decrypt_string.decrypt(new int[]{28622, 189, 187, 190, 190, 161, 188, 186, 145, 168,
                    171, 175, 186, 187, 188, 171, 189}), AdFlagUtil.buildDefaultFlags());
            verifyAttach.put(decrypt_string.decrypt(new int[]{64693, 196, 196, 234, 195, 208, 199}),
                    AppVersionUtil.getVersionName());
            verifyAttach.put(decrypt_string.decrypt(new int[]{31929, 205, 201, 213, 139, 230, 208, 215, 223, 214}),
                    buildAdTypeFlags(placement));
            String attach = verifyAttach.toString();
            // Callers receive the result of CipherUtil.decryptString on the JSON text, not the
            // JSON itself.
            String token = CipherUtil.decryptString(attach);
            Logger2.debugFormat(LOG_TAG, decrypt_string.decrypt(new int[]{1435, 252, 254, 239, 200, 223, 208, 210,
                            245, 253, 244, 183, 187, 232, 255, 240, 196, 242, 245, 253, 244, 161, 187, 244, 233, 242,
                            252, 242, 245, 200, 239, 233, 242, 245, 252, 161, 187, 190, 232, 183, 187, 233, 239, 249,
                            223, 250, 239, 250, 161, 187, 190, 232}),
                    new Object[]{attach, token});
            return token;
        } catch (Exception e) {
            // Any exception from a put or from a collector ends up here, including JSONException;
            // the message is logged and control falls through to the fallback below.
            Logger2.warn(LOG_TAG, e.getMessage());
        }
        // Reached only when the try block threw.
        return decrypt_string.decrypt(new int[]{51637});
    }

    /***
     * 构建上报用的 attach 字符串
     */
    public static String buildReportPayload(Map<String, Object> verifyAttachMap) {
        // Reported unconditionally and before the map is read, so it is sent even when building
        // fails later.
        ReportManager.report(1408000, null);
        // A value of -1 means not supplied; each value is written only when it is greater than
        // zero, so a null map or a missing entry leaves both out.
        int supportFlag = -1;
        int errId = -1;
        try {
            if (verifyAttachMap != null) {
                // A String entry is turned into an id by SecurityGuard; an entry of any other type
                // is ignored and errId stays -1.
                Object obj = verifyAttachMap.get(decrypt_string.decrypt(new int[]{40735, 108, 107, 126, 86, 113}));
                if (obj instanceof String) {
                    errId = SecurityGuard.getInstance().getIdFor((String) obj);
                }

                // An Integer entry is stored through setFlag and also kept for the payload; the
                // setFlag side effect remains even if later JSON building throws.
                obj = verifyAttachMap.get(decrypt_string.decrypt(new int[]{46198, 27, 19, 37, 4, 21}));
                if (obj instanceof Integer) {
                    supportFlag = (int) obj;
                    SecurityGuard.getInstance().setFlag(supportFlag);
                }
            }
            JSONObject verifyAttach = new JSONObject();

            SettingsStore store = PluginManager.getInstance().getStore();
            // The setting defaults to 1 when absent, so environment info is included unless the
            // stored value differs from 1, for example 0.
            boolean isEnableEnvInfo = store.getInt(decrypt_string.decrypt(new int[]{26332, 175, 187, 190, 191, 181,
                    184, 175}), 1) == 1;

            Pair<String, String> tokenPair = AdvBridge.getTokenPair();

            // The first token is added whenever a pair exists; the second is added only when
            // environment info is enabled.
            if (tokenPair != null) {
                verifyAttach.put(decrypt_string.decrypt(new int[]{21719, 163, 182, 190, 179}), tokenPair.first);
                if (isEnableEnvInfo) {
                    verifyAttach.put(decrypt_string.decrypt(new int[]{52676, 171, 165, 173, 160}), tokenPair.second);
                }
            }
            if (isEnableEnvInfo) {
                verifyAttach.put(decrypt_string.decrypt(new int[]{33747, 178, 189, 186, 183}),
                        DeviceInfoCollector.getInstance().collect(PluginManager.getInstance().getAppContext()));
                verifyAttach.put(decrypt_string.decrypt(new int[]{9429, 188, 184, 176, 188}),
                        EventReporter.getInstance().getId(PluginManager.getInstance().getAppContext()));
            }
            verifyAttach.put(decrypt_string.decrypt(new int[]{3175, 20, 3, 12, 17, 2, 21}),
                    DeviceUtil.getDeviceInfo());
            // For example, a map entry of 3 adds 3, while 0 or -1 adds nothing.
            if (supportFlag > 0) {
                verifyAttach.put(decrypt_string.decrypt(new int[]{39252, 57, 55, 11, 50}), supportFlag);
            }
            if (errId > 0) {
                verifyAttach.put(decrypt_string.decrypt(new int[]{39469, 64, 78, 114, 94}), errId);
            }
            verifyAttach.put(decrypt_string.decrypt(new int[]{9980, 159, 163, 147, 142, 149}),
                    AppInfo.getInfo());
            verifyAttach.put(decrypt_string.decrypt(new int[]{349, 46, 40, 45, 45, 50, 47, 41, 2, 59, 56, 60, 41,
                    40, 47, 56, 46}),
                    AdFlagUtil.buildDefaultFlags());
            // Passing null means every placement-dependent check in buildAdTypeFlags runs with a
            // null placement.
            verifyAttach.put(decrypt_string.decrypt(new int[]{24147, 39, 35, 63, 97, 12, 58, 61, 53, 60}),
                    buildAdTypeFlags(null));
            verifyAttach.put(decrypt_string.decrypt(new int[]{12239, 188, 186, 191, 191, 160, 189, 187, 144, 167,
                    253, 249, 250}),
                    AdParamBuilder.getInstance().build(PluginManager.getInstance()));
            String attach = verifyAttach.toString();
            String token = CipherUtil.decryptString(attach);

            Logger2.debugFormat(LOG_TAG, decrypt_string.decrypt(new int[]{5484, 11, 9, 24, 46, 25, 21, 9, 30, 37, 8,
                            64, 76, 3, 30, 5, 11, 5, 2, 63, 24, 30, 5, 2, 11, 86, 76, 73, 31, 64, 76, 14, 25, 21, 9,
                            30, 37, 8, 86, 76, 73, 31}),
                    new Object[]{attach, token});
            return token;
        } catch (Exception e) {
            Logger2.warn(LOG_TAG, e.getMessage());
        }
        return decrypt_string.decrypt(new int[]{51906});
    }


    /**
     * Maps the string form of each enabled AdType code to 2. BASIC,
     * UNIFIED_INTERSTITIAL_FULLSCREEN and REWARDVIDEOAD are always present. SPLASH depends on
     * SplashConfig, NATIVE and UNIFIED_BANNER on CacheFlags for the placement, and CACHED on
     * CacheChecker.
     */
    private static JSONObject buildAdTypeFlags(String placementId) throws JSONException {
        JSONObject adTypeFlags = new JSONObject();
        if (SplashConfig.isEnabled()) {
            adTypeFlags.put(String.valueOf(AdType.SPLASH.code), 2);
        }
        adTypeFlags.put(String.valueOf(AdType.BASIC.code), 2);
        if (CacheFlags.isOtherFlagSet(placementId)) {
            adTypeFlags.put(String.valueOf(AdType.NATIVE.code), 2);
        }
        if (CacheFlags.isFlagSet(placementId)) {
            adTypeFlags.put(String.valueOf(AdType.UNIFIED_BANNER.code), 2);
        }

        if (CacheChecker.isCached(placementId)) {
            adTypeFlags.put(String.valueOf(AdType.CACHED.code), 2);
        }

        adTypeFlags.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
        adTypeFlags.put(String.valueOf(AdType.REWARDVIDEOAD.code), 2);

        return adTypeFlags;
    }
}

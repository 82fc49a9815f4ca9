/*
 * Assembles a JSON object of device, app and environment attributes for a request of a given
 * integer type, picking one of two builders by SdkSettings.isEnabledFor(type). The base builder
 * reads every value live and gates location and identifier reads on the privacy controller's
 * flags. The full builder serves most values from SettingsCache while isExpired() is false;
 * otherwise it collects them live and writes them back to the cache. Expiry runs from markStart(),
 * which records a monotonic start time that isExpired() compares against a one-minute window.
 * fillExtraInfo adds watched deep-link scheme results and may refresh the stored block list on a
 * background task guarded by an atomic flag.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.config.AdSettings;
import com.bytedance.sdk.openadsdk.core.device.AppConfig;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.BoolCache;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.device.DeviceReport;
import com.bytedance.sdk.openadsdk.core.device.DeviceUtils;
import com.bytedance.sdk.openadsdk.core.device.UserAgentManager;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.permission.DeviceStatusInfo;
import com.bytedance.sdk.openadsdk.module.privacy.control.PrivacyController;
import com.bytedance.sdk.openadsdk.security.SecurityTokenManager;
import com.common.decrypt_string;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {
    /**
     * Latched flag: once isExpired() computes true, nothing here resets it, so the full builder
     * stops using cached values for the rest of the process.
     */
    private static boolean expired;
    /**
     * elapsedRealtime() at the first markStart() call. The value -1 means the window has not
     * started, and isExpired() treats that as not expired.
     */
    private static long startTimeMillis = -1;
    /**
     * Keeps fillExtraInfo to at most one background scheme refresh in flight. It is set by
     * compareAndSet and cleared when the task ends.
     */
    private static AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * Memoized result of SettingsCache.getPluginUrl(null). Being volatile, a value set on one
     * thread is visible to other threads, though two threads may still both load it.
     */
    private static volatile String cachedIdentifier;

    /**
     * Records the start only on the first call; later calls return early, so the one-minute window
     * is measured from that first call. elapsedRealtime is monotonic, so changes to the wall clock
     * do not move the window.
     */
    public static void markStart() {
        if (startTimeMillis > -1) {
            return;
        }
        startTimeMillis = SystemClock.elapsedRealtime();
    }

    // Expires once more than a minute has passed since markStart(); stays expired afterwards.
    public static boolean isExpired() {
        if (expired) {
            return true;
        }
        // Before markStart() has run there is no window yet, so cached values stay usable and the
        // latch is not set.
        if (startTimeMillis == -1) {
            return false;
        }
        // The comparison is strict. With a start of 1000 ms, an elapsed time of 61000 gives a
        // difference of 60000, which is not expired; at 61001 the result is true and latches.
        expired = SystemClock.elapsedRealtime() - startTimeMillis > 60 * 1000;
        return expired;
    }

    /**
     * Types enabled in SdkSettings get the cache-backed set from buildFullInfo, and all other
     * types get the live, privacy-gated set from buildBaseInfo. Either may return a partly filled
     * object.
     */
    public static JSONObject getDeviceInfo(Context context, int type) {
        if (SdkSettings.getInstance().isEnabledFor(type)) {
            return buildFullInfo(context, type);
        } else {
            return buildBaseInfo(context);
        }
    }

    /**
     * Fills every key from live sources in a fixed order. If any step throws, the remaining puts
     * and putDeviceInfo are skipped, but the object filled so far is still returned rather than
     * null.
     */
    public static JSONObject buildBaseInfo(Context context) {
        // Concatenated onto several numeric values below, which turns them into strings in the
        // JSON instead of numbers.
        String suffix = decrypt_string.decrypt(new int[]{35314});
        JSONObject deviceInfo = new JSONObject();
        try {
            PrivacyController deviceInfoState = SdkManager.getInstance().getPrivacyController();
            boolean canReadLocation;
            boolean canReadGaid;
            boolean canReadPhoneState;
            // When no privacy controller is available, all three reads are allowed by default.
            if (deviceInfoState != null) {
                canReadLocation = deviceInfoState.canReadLocation();
                canReadGaid = deviceInfoState.canReadGaid();
                canReadPhoneState = deviceInfoState.canReadPhoneState();
            } else {
                canReadLocation = true;
                canReadGaid = true;
                canReadPhoneState = true;
            }
            // Location values are gated by canReadLocation alone, while the identifier values
            // further down take both the GAID and phone-state flags.
            deviceInfo.put(decrypt_string.decrypt(new int[]{32909, 228, 224, 232, 228}), AdInfoUtils.getLocation(canReadLocation));
            deviceInfo.put(decrypt_string.decrypt(new int[]{34861, 76, 67, 73, 95, 66, 68, 73, 114, 68, 73}), AdInfoUtils.getDeviceValue());
            deviceInfo.put(decrypt_string.decrypt(new int[]{58376, 125, 125, 97, 108}), getCachedIdentifier());
            deviceInfo.put(decrypt_string.decrypt(new int[]{52597, 6, 6, 28, 17}), AdInfoUtils.getIdentifier(canReadGaid, canReadPhoneState));
            deviceInfo.put(decrypt_string.decrypt(new int[]{6805, 226, 252, 243, 252, 202, 248, 244, 246}), AdInfoUtils.getSecondaryIdentifier(canReadGaid, canReadPhoneState));
            deviceInfo.put(decrypt_string.decrypt(new int[]{19748, 77, 73, 87, 77}), AdInfoUtils.getLocationDetail(canReadLocation));
            // Wall time minus time since boot gives the boot moment in epoch milliseconds. For
            // example, a wall time of 5,000,000 and an uptime of 1,200,000 give 3,800,000, stored
            // as a string.
            deviceInfo.put(decrypt_string.decrypt(new int[]{9045, 55, 58, 58, 33}), System.currentTimeMillis() - SystemClock.elapsedRealtime() + suffix);
            deviceInfo.put(decrypt_string.decrypt(new int[]{17268, 4, 27, 3, 17, 6, 43, 27, 26, 43, 0, 29, 25, 17}), SystemClock.elapsedRealtime() + suffix);
            deviceInfo.put(decrypt_string.decrypt(new int[]{9908, 198, 219, 217, 235, 194, 209, 198, 199, 221, 219, 218}), DeviceUtils.getDeviceInfo());
            deviceInfo.put(decrypt_string.decrypt(new int[]{8546, 16, 13, 15, 61, 12, 7, 21, 61, 20, 7, 16, 17, 11, 13,
                    12}), DeviceUtils.getRomVersion());
            deviceInfo.put(decrypt_string.decrypt(new int[]{53400, 235, 225, 235, 199, 251, 247, 245, 232, 241, 244, 241,
                    246, 255, 199, 236, 241, 245, 253}), AdInfoUtils.getSystemInfo());
            deviceInfo.put(decrypt_string.decrypt(new int[]{51945, 157, 144, 153, 140}), DeviceInfo.getConnectionInfo(context, false));
            // A constant 1 that both builders write.
            deviceInfo.put(decrypt_string.decrypt(new int[]{29772, 35, 63}), 1);
            deviceInfo.put(decrypt_string.decrypt(new int[]{23656, 7, 27, 55, 9, 24, 1}), android.os.Build.VERSION.SDK_INT);
            deviceInfo.put(decrypt_string.decrypt(new int[]{49476, 43, 55, 27, 50, 33, 54, 55, 45, 43, 42}), android.os.Build.VERSION.RELEASE + suffix);
            deviceInfo.put(decrypt_string.decrypt(new int[]{48932, 82, 65, 74, 64, 75, 86}), android.os.Build.MANUFACTURER);
            deviceInfo.put(decrypt_string.decrypt(new int[]{31429, 168, 170, 161, 160, 169}), AdInfoUtils.getModelInfo());
            deviceInfo.put(decrypt_string.decrypt(new int[]{9488, 124, 113, 126, 119, 101, 113, 119, 117}), java.util.Locale.getDefault().getLanguage());
            deviceInfo.put(decrypt_string.decrypt(new int[]{36848, 147, 159, 158, 158, 175, 132, 137, 128, 149}), DeviceInfo.getScreenInfo());
            deviceInfo.put(decrypt_string.decrypt(new int[]{51973, 104, 100, 102}), AdInfoUtils.getAdvertisingValue(canReadGaid));
            // The code reads indexes 0 and 1 of the returned array into two separate keys, so it
            // relies on the array holding at least two elements.
            int[] size = ViewUtils.getCachedScreenSize(context);
            deviceInfo.put(decrypt_string.decrypt(new int[]{27640, 139, 155, 138, 157, 157, 150, 167, 143, 145, 156, 140,
                    144}), size[0]);
            deviceInfo.put(decrypt_string.decrypt(new int[]{35598, 125, 109, 124, 107, 107, 96, 81, 102, 107, 103, 105,
                    102, 122}), size[1]);
            deviceInfo.put(decrypt_string.decrypt(new int[]{7859, 220, 210, 218, 215}), UserAgentManager.getUserAgent());
            deviceInfo.put(decrypt_string.decrypt(new int[]{5751, 17, 5, 18, 18, 40, 4, 7, 22, 20, 18}), AppConfig.sdkVersion);
            deviceInfo.put(decrypt_string.decrypt(new int[]{18576, 252, 255, 243, 241, 252, 245, 207, 252, 241, 254, 247,
                    229, 241, 247, 245}), DeviceInfo.getLanguage3());
            // Rounds the scale factor up to one decimal place. For example, 2.625 becomes 26.25,
            // ceil gives 27.0, and dividing by 10 gives 2.7. Math.ceil returns a double, so the
            // stored value is a double.
            deviceInfo.put(decrypt_string.decrypt(new int[]{12465, 194, 210, 195, 212, 212, 223, 238, 211, 195, 216, 214,
                    217, 197}), Math.ceil(DeviceInfo.getScaleFactor() * 10) / 10f);
            // The mapping is inverted: 0 is stored when checkEnvironment() returns true, and 1
            // otherwise.
            deviceInfo.put(decrypt_string.decrypt(new int[]{18687, 150, 140, 160, 140, 156, 141, 154, 154, 145, 160, 144,
                    153, 153}), DeviceInfo.checkEnvironment() ? 0 : 1);
            deviceInfo.put(decrypt_string.decrypt(new int[]{62234, 121, 106, 111, 69, 116, 111, 119}), AppLaunchUtils.getUploadCount());
            deviceInfo.put(decrypt_string.decrypt(new int[]{33153, 226, 241, 244, 222, 236, 224, 249, 222, 231, 243, 228,
                    240}), AppLaunchUtils.getCacheLimit());
            deviceInfo.put(decrypt_string.decrypt(new int[]{18742, 85, 70, 67, 105, 91, 95, 88, 105, 80, 68, 83, 71}), AppLaunchUtils.getMaxSize());
            deviceInfo.put(decrypt_string.decrypt(new int[]{12499, 177, 178, 167, 167, 182, 161, 170, 140, 161, 182, 190,
                    178, 186, 189, 186, 189, 180, 140, 163, 176, 167}), (int) DeviceInfo.BatteryInfo.getBatteryLevel(context));
            deviceInfo.put(decrypt_string.decrypt(new int[]{16640, 105, 115, 95, 99, 104, 97, 114, 103, 105, 110, 103}), DeviceInfo.BatteryInfo.getChargeState(context));
            String channel = AppLaunchUtils.getChannel();
            // The channel string is parsed as a long, multiplied by 1024 and stored as a string,
            // so "4" becomes "4096". A non-numeric channel throws NumberFormatException. The outer
            // catch absorbs it, which leaves every later key unset and skips putDeviceInfo.
            deviceInfo.put(decrypt_string.decrypt(new int[]{62791, 51, 40, 51, 38, 43, 24, 42, 34, 42}), String.valueOf(Long.parseLong(channel) * 1024));
            deviceInfo.put(decrypt_string.decrypt(new int[]{10779, 111, 116, 111, 122, 119, 68, 104, 107, 122, 120, 126}), String.valueOf(AppLaunchUtils.getDiskCacheSize(context)));
            deviceInfo.put(decrypt_string.decrypt(new int[]{30656, 166, 178, 165, 165, 159, 179, 176, 161, 163, 165, 159,
                    169, 174}), String.valueOf(AppLaunchUtils.getMaxCacheSize(context)));
            deviceInfo.put(decrypt_string.decrypt(new int[]{37911, 100, 115, 116, 118, 101, 115, 72, 100, 126, 109, 114}), String.valueOf(AppLaunchUtils.getMinCacheSize(context)));
            deviceInfo.put(decrypt_string.decrypt(new int[]{29429, 135, 154, 154, 129, 144, 145}), AppLaunchUtils.getConfigCount(context));
            deviceInfo.put(decrypt_string.decrypt(new int[]{23422, 27, 16, 31, 28, 18, 27, 33, 31, 13, 13, 23, 13, 10, 27,
                    26, 33, 29, 18, 23, 29, 21, 23, 16, 25}), DeviceInfo.getSecureToken());
            deviceInfo.put(decrypt_string.decrypt(new int[]{31584, 13, 14, 3}), AdInfoUtils.getAccountId());
            deviceInfo.put(decrypt_string.decrypt(new int[]{52542, 83, 93, 93}), AdInfoUtils.getCarrierInfo());
            deviceInfo.put(decrypt_string.decrypt(new int[]{60123, 182, 181, 184, 132, 233}), AdInfoUtils.getOpenDeviceId());
            deviceInfo.put(decrypt_string.decrypt(new int[]{61738, 71, 73, 73, 117, 24}), AdInfoUtils.getTrustedDeviceId());
            deviceInfo.put(decrypt_string.decrypt(new int[]{46933, 49, 58, 34, 59, 57, 58, 52, 49, 10, 54, 61, 52, 59, 59,
                    48, 57}), AppInfoUtils.getAppInfo(context));
            // The network report string is stored as returned, with no null check.
            String netlog = NetReportUtils.getReport();
            deviceInfo.put(decrypt_string.decrypt(new int[]{36321, 136, 146, 190, 128, 145, 145, 190, 141, 142, 134, 190,
                    130, 142, 143}), netlog);
            deviceInfo.put(decrypt_string.decrypt(new int[]{56873, 72, 89, 89, 69, 70, 78, 118, 77, 64, 77}), GlobalConfig.getInstance().getExtraConfig());
            String secBuff = SecurityTokenManager.getToken();
            deviceInfo.put(decrypt_string.decrypt(new int[]{44214, 197, 211, 213, 233, 210, 223, 210}), secBuff);
            // getRecordedTime returns -1 when no time is recorded, and the key is then omitted.
            long timeStamp = DeviceInfo.getRecordedTime();
            if (timeStamp != -1) {
                deviceInfo.put(decrypt_string.decrypt(new int[]{28087, 212, 219, 222, 210, 217, 195, 232, 208, 219, 216,
                        213, 214, 219, 232, 211, 222, 211}), timeStamp);
            }
            deviceInfo.put(decrypt_string.decrypt(new int[]{7803, 8, 2, 8, 36, 13, 20, 23}), DeviceInfo.getRuntimeInfo());
            String reportValue = DeviceReport.getReportValue();
            // When the report value is null, the key is left out entirely rather than written as
            // null.
            if (reportValue != null) {
                deviceInfo.put(decrypt_string.decrypt(new int[]{38070, 195, 210}), reportValue);
            }

            // Reached only when every put above succeeded, so a partial object is never passed to
            // DeviceInfo.
            DeviceInfo.putDeviceInfo(deviceInfo);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * For each cacheable key, the stored value is used while useCache is true and the store
     * returns non-null. Otherwise the value is collected live and saved, with a null result
     * replaced by fallback, so the store holds a non-null entry and the next call within the
     * window takes the cached path. Returns the object even if a step throws.
     */
    public static JSONObject buildFullInfo(Context context, int type) {
        // Declared outside the try so the inner NumberFormatException handler near the end can
        // still write under this key.
        final String settingKey = decrypt_string.decrypt(new int[]{36118, 114, 115, 96, 127, 117, 115, 73, 101, 117, 121, 100, 115});
        JSONObject deviceInfo = new JSONObject();
        try {
            DeviceStatusInfo deviceStatus = new DeviceStatusInfo();
            // Evaluated once per call, so every key in one object agrees on cached versus live
            // even if the minute passes mid-build.
            boolean useCache = !isExpired();
            String cache;
            String locationKey = decrypt_string.decrypt(new int[]{19888, 217, 221, 213, 217});
            String fallback = decrypt_string.decrypt(new int[]{36468});
            // The assignment sits after the && on purpose: when useCache is false, the store is
            // never read and the live branch runs.
            if (useCache && (cache = SettingsCache.getInstance().getStoredLocation(null)) != null) {
                // An empty stored string becomes null. org.json's put with a null value removes
                // the mapping, so the key is absent from the object rather than empty.
                deviceInfo.put(locationKey, TextUtils.isEmpty(cache) ? null : cache);
            } else {
                String value = AdInfoUtils.collectLocation(deviceStatus);
                deviceInfo.put(locationKey, value);
                SettingsCache.getInstance().saveLocation(value == null ? fallback : value);
            }
            String deviceValueKey = decrypt_string.decrypt(new int[]{15906, 67, 76, 70, 80, 77, 75, 70, 125, 75, 70});
            if (useCache && (cache = SettingsCache.getInstance().getStoredDeviceValue()) != null) {
                deviceInfo.put(deviceValueKey, TextUtils.isEmpty(cache) ? null : cache);
            } else {
                String value = AdInfoUtils.getDeviceValue();
                deviceInfo.put(deviceValueKey, value);
                SettingsCache.getInstance().saveDeviceValue(value == null ? fallback : value);
            }
            // The same memoized identifier that the base builder writes; it bypasses the useCache
            // logic.
            deviceInfo.put(decrypt_string.decrypt(new int[]{440, 205, 205, 209, 220}), getCachedIdentifier());

            String identifierKey = decrypt_string.decrypt(new int[]{60114, 161, 161, 187, 182});
            if (useCache && (cache = SettingsCache.getInstance().getStoredIdentifier()) != null) {
                deviceInfo.put(identifierKey, TextUtils.isEmpty(cache) ? null : cache);
            } else {
                String value = AdInfoUtils.collectIdentifier(deviceStatus);
                deviceInfo.put(identifierKey, value);
                SettingsCache.getInstance().saveIdentifier(value == null ? fallback : value);
            }
            // When isAllowedType(type) is true, a default secondary identifier replaces a
            // collected one. This key never consults the stored cache in either branch.
            boolean gaidBypassCache = SettingsCache.getInstance().isAllowedType(type);
            String secondaryIdKey = decrypt_string.decrypt(new int[]{29445, 114, 108, 99, 108, 90, 104, 100, 102});
            if (gaidBypassCache) {
                deviceInfo.put(secondaryIdKey, AdInfoUtils.getDefaultSecondaryIdentifier());
            } else {
                deviceInfo.put(secondaryIdKey, AdInfoUtils.collectSecondaryIdentifier(deviceStatus));
            }
            String locationDetailKey = decrypt_string.decrypt(new int[]{32313, 80, 84, 74, 80});
            if (useCache && (cache = SettingsCache.getInstance().getStoredLocationDetail()) != null) {
                deviceInfo.put(locationDetailKey, TextUtils.isEmpty(cache) ? null : cache);
            } else {
                String value = AdInfoUtils.collectLocationDetail(deviceStatus);
                deviceInfo.put(locationDetailKey, value);
                SettingsCache.getInstance().saveLocationDetail(value == null ? fallback : value);
            }
            // The same boot-moment calculation as in the base builder, with fallback appended to
            // make a string.
            deviceInfo.put(decrypt_string.decrypt(new int[]{23943, 229, 232, 232, 243}), System.currentTimeMillis() - SystemClock.elapsedRealtime() + fallback);
            deviceInfo.put(decrypt_string.decrypt(new int[]{62667, 187, 164, 188, 174, 185, 148, 164, 165, 148, 191, 162,
                    166, 174}), SystemClock.elapsedRealtime() + fallback);
            deviceInfo.put(decrypt_string.decrypt(new int[]{50330, 232, 245, 247, 197, 236, 255, 232, 233, 243, 245, 244}), DeviceUtils.getDeviceInfo());
            deviceInfo.put(decrypt_string.decrypt(new int[]{2979, 209, 204, 206, 252, 205, 198, 212, 252, 213, 198, 209,
                    208, 202, 204, 205}), DeviceUtils.getRomVersion());
            deviceInfo.put(decrypt_string.decrypt(new int[]{47303, 180, 190, 180, 152, 164, 168, 170, 183, 174, 171, 174,
                    169, 160, 152, 179, 174, 170, 162}), AdInfoUtils.getSystemInfo());
            // Receives useCache, whereas the base builder always passes false here.
            deviceInfo.put(decrypt_string.decrypt(new int[]{390, 242, 255, 246, 227}), DeviceInfo.getConnectionInfo(context, useCache));
            deviceInfo.put(decrypt_string.decrypt(new int[]{39721, 70, 90}), 1);
            deviceInfo.put(decrypt_string.decrypt(new int[]{43270, 105, 117, 89, 103, 118, 111}), android.os.Build.VERSION.SDK_INT);
            deviceInfo.put(decrypt_string.decrypt(new int[]{527, 96, 124, 80, 121, 106, 125, 124, 102, 96, 97}), android.os.Build.VERSION.RELEASE + fallback);
            deviceInfo.put(decrypt_string.decrypt(new int[]{50277, 19, 0, 11, 1, 10, 23}), android.os.Build.MANUFACTURER);
            deviceInfo.put(decrypt_string.decrypt(new int[]{51916, 161, 163, 168, 169, 160}), AdInfoUtils.getModelInfo());
            deviceInfo.put(decrypt_string.decrypt(new int[]{33608, 36, 41, 38, 47, 61, 41, 47, 45}), java.util.Locale.getDefault().getLanguage());
            // Uses the cached screen-info getter, unlike getScreenInfo in the base builder.
            deviceInfo.put(decrypt_string.decrypt(new int[]{17637, 134, 138, 139, 139, 186, 145, 156, 149, 128}), DeviceInfo.getCachedScreenInfo());

            String advertisingKey = decrypt_string.decrypt(new int[]{13619, 94, 82, 80});
            if (useCache && (cache = SettingsCache.getInstance().getStoredAdvertisingValue()) != null) {
                deviceInfo.put(advertisingKey, TextUtils.isEmpty(cache) ? null : cache);
            } else {
                String value = AdInfoUtils.collectAdvertisingValue(deviceStatus);
                deviceInfo.put(advertisingKey, value);
                SettingsCache.getInstance().saveAdvertisingValue(value == null ? fallback : value);
            }
            int[] size = ViewUtils.getCachedScreenSize(context);
            deviceInfo.put(decrypt_string.decrypt(new int[]{25864, 123, 107, 122, 109, 109, 102, 87, 127, 97, 108, 124,
                    96}), size[0]);
            deviceInfo.put(decrypt_string.decrypt(new int[]{12821, 102, 118, 103, 112, 112, 123, 74, 125, 112, 124, 114,
                    125, 97}), size[1]);
            // Receives useCache so the user agent may come from a stored or a live source.
            deviceInfo.put(decrypt_string.decrypt(new int[]{11768, 151, 153, 145, 156}), UserAgentManager.getUserAgentOrRemote(useCache));
            deviceInfo.put(decrypt_string.decrypt(new int[]{48036, 194, 214, 193, 193, 251, 215, 212, 197, 199, 193}), AppConfig.sdkVersion);
            deviceInfo.put(decrypt_string.decrypt(new int[]{47765, 249, 250, 246, 244, 249, 240, 202, 249, 244, 251, 242,
                    224, 244, 242, 240}), DeviceInfo.getLanguage3());
            deviceInfo.put(decrypt_string.decrypt(new int[]{46280, 187, 171, 186, 173, 173, 166, 151, 170, 186, 161, 175,
                    160, 188}), Math.ceil(DeviceInfo.getScaleFactor() * 10) / 10f);
            deviceInfo.put(decrypt_string.decrypt(new int[]{43374, 7, 29, 49, 29, 13, 28, 11, 11, 0, 49, 1, 8, 8}), DeviceInfo.checkEnvironment() ? 0 : 1);
            deviceInfo.put(decrypt_string.decrypt(new int[]{47083, 136, 155, 158, 180, 133, 158, 134}), AppLaunchUtils.getUploadCount());
            deviceInfo.put(decrypt_string.decrypt(new int[]{50140, 191, 172, 169, 131, 177, 189, 164, 131, 186, 174, 185,
                    173}), AppLaunchUtils.getCacheLimit());
            deviceInfo.put(decrypt_string.decrypt(new int[]{351, 60, 47, 42, 0, 50, 54, 49, 0, 57, 45, 58, 46}), AppLaunchUtils.getMaxSize());
            deviceInfo.put(decrypt_string.decrypt(new int[]{65226, 168, 171, 190, 190, 175, 184, 179, 149, 184, 175, 167,
                    171, 163, 164, 163, 164, 173, 149, 186, 169, 190}), (int) DeviceInfo.BatteryInfo.getBatteryLevel(context));
            deviceInfo.put(decrypt_string.decrypt(new int[]{7475, 90, 64, 108, 80, 91, 82, 65, 84, 90, 93, 84}), DeviceInfo.BatteryInfo.getChargeState(context));
            String channel = AppLaunchUtils.getChannel();
            deviceInfo.put(decrypt_string.decrypt(new int[]{43805, 105, 114, 105, 124, 113, 66, 112, 120, 112}), String.valueOf(Long.parseLong(channel) * 1024));
            deviceInfo.put(decrypt_string.decrypt(new int[]{33211, 207, 212, 207, 218, 215, 228, 200, 203, 218, 216, 222}), String.valueOf(AppLaunchUtils.getDiskCacheSize(context)));
            deviceInfo.put(decrypt_string.decrypt(new int[]{64430, 200, 220, 203, 203, 241, 221, 222, 207, 205, 203, 241,
                    199, 192}), String.valueOf(AppLaunchUtils.getMaxCacheSize(context)));
            deviceInfo.put(decrypt_string.decrypt(new int[]{64904, 251, 236, 235, 233, 250, 236, 215, 251, 225, 242, 237}), String.valueOf(AppLaunchUtils.getMinCacheSize(context)));
            deviceInfo.put(decrypt_string.decrypt(new int[]{40881, 195, 222, 222, 197, 212, 213}), AppLaunchUtils.getConfigCount(context));
            // Re-reads isAllowedType. The secure token is added only when it is false, matching
            // the choice made for the secondary identifier above.
            gaidBypassCache = SettingsCache.getInstance().isAllowedType(type);
            if (!gaidBypassCache) {
                String key = decrypt_string.decrypt(new int[]{29831, 226, 233, 230, 229, 235, 226, 216, 230, 244, 244,
                        238, 244, 243, 226, 227, 216, 228, 235, 238, 228, 236, 238, 233, 224});
                deviceInfo.put(key, DeviceInfo.getSecureToken());
            }

            String accountIdKey = decrypt_string.decrypt(new int[]{59829, 216, 219, 214});
            if (useCache && (cache = SettingsCache.getInstance().getStoredAccountId()) != null) {
                deviceInfo.put(accountIdKey, TextUtils.isEmpty(cache) ? null : cache);
            } else {
                String value = AdInfoUtils.getAccountId();
                deviceInfo.put(accountIdKey, value);
                SettingsCache.getInstance().saveAccountId(value == null ? fallback : value);
            }
            String carrierKey = decrypt_string.decrypt(new int[]{11584, 45, 35, 35});
            if (useCache && (cache = SettingsCache.getInstance().getStoredCarrierInfo()) != null) {
                deviceInfo.put(carrierKey, TextUtils.isEmpty(cache) ? null : cache);
            } else {
                String value = AdInfoUtils.getCarrierInfo();
                deviceInfo.put(carrierKey, value);
                SettingsCache.getInstance().saveCarrierInfo(value == null ? fallback : value);
            }
            String openDeviceIdKey = decrypt_string.decrypt(new int[]{16720, 61, 62, 51, 15, 98});
            if (useCache && (cache = SettingsCache.getInstance().getStoredOpenDeviceId()) != null) {
                deviceInfo.put(openDeviceIdKey, TextUtils.isEmpty(cache) ? null : cache);
            } else {
                String value = AdInfoUtils.getOpenDeviceId();
                deviceInfo.put(openDeviceIdKey, value);
                SettingsCache.getInstance().saveOpenDeviceId(value == null ? fallback : value);
            }

            String trustedDeviceIdKey = decrypt_string.decrypt(new int[]{27949, 64, 78, 78, 114, 31});
            if (useCache && (cache = SettingsCache.getInstance().getStoredTrustedDeviceId()) != null) {
                deviceInfo.put(trustedDeviceIdKey, TextUtils.isEmpty(cache) ? null : cache);
            } else {
                String value = AdInfoUtils.getTrustedDeviceId();
                deviceInfo.put(trustedDeviceIdKey, value);
                SettingsCache.getInstance().saveTrustedDeviceId(value == null ? fallback : value);
            }
            String appInfoKey = decrypt_string.decrypt(new int[]{27815, 195, 200, 208, 201, 203, 200, 198, 195, 248, 196, 207,
                    198, 201, 201, 194, 203});
            // Unlike the other cached keys, an empty stored app-info string is written as it is,
            // not converted to null.
            if (useCache && (cache = SettingsCache.getInstance().getStoredAppInfo()) != null) {
                deviceInfo.put(appInfoKey, cache);
            } else {
                String value = AppInfoUtils.getAppInfo(context);
                deviceInfo.put(appInfoKey, value);
                SettingsCache.getInstance().saveAppInfo(value != null ? value : fallback);
            }
            String netlog = NetReportUtils.getReport();
            deviceInfo.put(decrypt_string.decrypt(new int[]{39566, 231, 253, 209, 239, 254, 254, 209, 226, 225, 233, 209,
                    237, 225, 224}), netlog);
            String extraConfigKey = decrypt_string.decrypt(new int[]{25552, 177, 160, 160, 188, 191, 183, 143, 180, 185, 180});
            // An empty or null stored value falls through to the live extra config. Nothing is
            // written back to the store for this key.
            if (useCache && (cache = SettingsCache.getInstance().getStoredExtraConfig()) != null && !TextUtils.isEmpty(cache)) {
                deviceInfo.put(extraConfigKey, cache);
            } else {
                deviceInfo.put(extraConfigKey, GlobalConfig.getInstance().getExtraConfig());
            }
            String secBuff = SecurityTokenManager.getToken();
            deviceInfo.put(decrypt_string.decrypt(new int[]{50244, 55, 33, 39, 27, 32, 45, 32}), secBuff);
            long timeStamp = DeviceInfo.getRecordedTime();
            if (timeStamp != -1) {
                deviceInfo.put(decrypt_string.decrypt(new int[]{28040, 235, 228, 225, 237, 230, 252, 215, 239, 228, 231,
                        234, 233, 228, 215, 236, 225, 236}), timeStamp);
            }
            deviceInfo.put(decrypt_string.decrypt(new int[]{21384, 251, 241, 251, 215, 254, 231, 228}), DeviceInfo.getRuntimeInfo());
            String reportValue = DeviceReport.getReportValue();
            if (reportValue != null) {
                deviceInfo.put(decrypt_string.decrypt(new int[]{12678, 243, 226}), reportValue);
            }
            // The inner catch covers only NumberFormatException, so a non-numeric setting such as
            // "abc" writes -1 under settingKey, while a numeric one such as "2.5" writes 2.5.
            try {
                AdSettings adSettings = AdSettings.getInstance();
                String val = adSettings.getString(
                        decrypt_string.decrypt(new int[]{56462, 202, 235, 248, 231, 237, 235, 220, 239, 250,
                                235}), decrypt_string.decrypt(new int[]{16410, 120, 99, 110, 127, 120, 127, 116, 121, 114, 69,
                                118, 127, 108, 127, 118}));
                double v = Double.parseDouble(val);
                deviceInfo.put(settingKey, v);
            } catch (NumberFormatException ignore) {
                deviceInfo.put(settingKey, -1);
            }

            // Reached only when no earlier step threw. A caught NumberFormatException above does
            // not prevent it.
            DeviceInfo.putDeviceInfo(deviceInfo);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * For disabled types, scheme arrays are filled straight into deviceInfo. For enabled types, a
     * stored block list, when present, is copied in if non-empty, and a background refresh is
     * started that only updates the store, not this object. Without a stored list, the arrays are
     * filled synchronously.
     */
    public static void fillExtraInfo(JSONObject deviceInfo, int type) throws JSONException {
        if (!SdkSettings.getInstance().isEnabledFor(type)) {
            fillDeepLinkSchemes(deviceInfo);
        } else {

            JSONArray blockList = SettingsCache.getInstance().getBlockList();
            if (blockList != null) {
                if (blockList.length() > 0) {
                    deviceInfo.put(decrypt_string.decrypt(new int[]{7470, 93, 77, 70, 75, 67, 75, 113, 93, 91, 77, 77, 75, 93,
                            93, 113, 66, 71, 93, 90}), blockList);
                }
                // If a refresh is already running, this returns immediately. The stored list was
                // still written above.
                if (!refreshing.compareAndSet(false, true)) {
                    return;
                }
                TaskExecutor.execute(
                        new AsyncTask2(decrypt_string.decrypt(new int[]{44081, 69, 69, 28, 66, 82, 89,
                                84, 92, 84})) {
                            @Override
                            public void run() {
                                try {
                                    // Passing null makes fillDeepLinkSchemes skip the JSON output
                                    // and write the new block list to SettingsCache directly on
                                    // this background thread.
                                    DeviceInfoCollector.fillDeepLinkSchemes(null);
                                } catch (Exception ignore) {
                                }
                                // Placed after the try so the flag clears even when the refresh
                                // throws an Exception, allowing later calls to start a new
                                // refresh.
                                refreshing.set(false);
                            }
                        }
                );
            } else {
                fillDeepLinkSchemes(deviceInfo);
            }
        }
    }

    /**
     * Intersects cached boolean results from BoolCache with the watched scheme set and splits the
     * matching entries into true and false arrays. It does nothing when the watched set is null or
     * empty. The true array becomes the stored block list.
     */
    private static void fillDeepLinkSchemes(JSONObject result) throws JSONException {
        Set<String> schemes = AppContextHolder.getInstance().getWatchedSchemes();
        if (schemes != null && schemes.size() > 0) {
            // The maximum age is three days in milliseconds: 3*24*3600*1000 = 259,200,000, which
            // fits in an int (limit 2,147,483,647), so the product does not overflow.
            Map<String, Boolean> cache = BoolCache.loadValues(3 * 24 * 3600 * 1000);
            JSONArray schemeAndStates = new JSONArray();
            JSONArray schemeNotStates = new JSONArray();
            for (Map.Entry<String, Boolean> entry : cache.entrySet()) {
                String scheme = entry.getKey();
                // Cached entries whose key is no longer in the watched set are dropped.
                if (!schemes.contains(scheme)) {
                    continue;
                }
                Uri parsed = Uri.parse(scheme);
                String schemeStr = parsed.getScheme();
                // The value is unboxed from Boolean: true goes to the first array and false to the
                // second.
                if (entry.getValue()) {
                    schemeAndStates.put(schemeStr);
                } else {
                    schemeNotStates.put(schemeStr);
                }
            }
            if (result != null) {
                // Empty arrays are not written, so a key appears only when it has at least one
                // scheme.
                if (schemeAndStates.length() > 0) {
                    result.put(decrypt_string.decrypt(new int[]{2480, 195, 211, 216, 213, 221, 213, 239, 195, 197, 211, 211,
                            213, 195, 195, 239, 220, 217, 195, 196}), schemeAndStates);
                }
                if (schemeNotStates.length() > 0) {
                    result.put(decrypt_string.decrypt(new int[]{19397, 182, 166, 173, 160, 168, 160, 154, 163, 164, 172,
                            169, 154, 169, 172, 182, 177}), schemeNotStates);
                }
            }
            // With a null result the caller is already the background refresh, so the store is
            // updated inline; otherwise the update runs as a separate task off the calling thread.
            if (result == null) {
                SettingsCache.getInstance().setBlockList(schemeAndStates);
            } else {
                TaskExecutor.execute(
                        new AsyncTask2(decrypt_string.decrypt(new int[]{13490, 198, 198, 159, 193,
                                209, 218, 215, 223, 215, 159, 193, 211, 196, 215})) {
                            @Override
                            public void run() {
                                SettingsCache.getInstance().setBlockList(schemeAndStates);
                            }
                        }
                );
            }
        }
    }

    /**
     * Enabled types resolve addresses and pass whether cached values may still be used; other
     * types read them directly. Any Exception yields a two-element array holding the same fallback
     * string twice.
     */
    public static String[] getIdentifiers(int type) {
        try {
            if (SdkSettings.getInstance().isEnabledFor(type)) {
                return DeviceInfo.resolveAddresses(!isExpired());
            }
            return DeviceInfo.getAddresses();
        } catch (Exception e) {
            String fallback = decrypt_string.decrypt(new int[]{30472});
            return new String[]{fallback, fallback};
        }
    }

    /**
     * For types not enabled in SdkSettings, the caller's value is discarded and null is passed on
     * instead.
     */
    public static String getLimitedValue(String value, int type) {
        if (!SdkSettings.getInstance().isEnabledFor(type)) {
            value = null;
        }
        return DeviceInfo.getLocalAddress(value);
    }

    /**
     * Returns the memoized value when it is non-empty. A null or empty value is reloaded from
     * SettingsCache on every call, so an empty stored entry is looked up each time.
     */
    public static String getCachedIdentifier() {
        if (!TextUtils.isEmpty(cachedIdentifier)) {
            return cachedIdentifier;
        }
        cachedIdentifier = SettingsCache.getInstance().getPluginUrl(null);
        return cachedIdentifier;
    }
}

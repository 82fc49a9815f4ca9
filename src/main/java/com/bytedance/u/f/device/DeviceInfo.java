/*
 * Gathers app, display, locale, build, network, carrier and host-supplied custom values into one
 * JSONObject held by each instance. collect creates an instance and runs the put methods in a
 * fixed order, each writing into the same params object and catching its own failures, so one
 * unavailable source does not stop the others. Later calls to merge, putSessionToken and
 * putDeviceId add to that same object and return it directly rather than a copy. If two steps
 * write the same key, the later one wins.
 */
package com.bytedance.u.f.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.init.AppContext;
import com.bytedance.init.monitor.DeviceInfoCollector;
import com.bytedance.crash.util.ErrorLogger;
import com.bytedance.crash.util.NetworkUtils;
import com.bytedance.crash.util.RomDetector;
import com.bytedance.crash.util.UniqueIdProvider;
import com.common.decrypt_string;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public final class DeviceInfo {

    /**
     * Used only to reach the package manager, resources and system services; it is kept for the
     * instance's lifetime.
     */
    private Context context;
    /**
     * The single shared result that every put method and merge mutates in place; getParams hands
     * out this same reference.
     */
    private JSONObject params = new JSONObject();

    /**
     * The four keys that merge writes even when params already holds them, storing an int when the
     * map's value parses as one.
     */
    private static final String[] extraKeys = new String[]{
            decrypt_string.decrypt(new int[]{37721, 47, 60, 43, 42, 48, 54, 55, 6, 58, 54, 61, 60}),
            decrypt_string.decrypt(new int[]{18360, 213, 217, 214, 209, 222, 221, 203, 204, 231, 206, 221, 202, 203, 209, 215, 214, 231, 219, 215, 220, 221}),
            decrypt_string.decrypt(new int[]{80, 49, 57, 52}),
            decrypt_string.decrypt(new int[]{41884, 233, 236, 248, 253, 232, 249, 195, 234, 249, 238, 239, 245, 243, 242, 195, 255, 243, 248, 249})
    };

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * The call order only matters for key collisions, since every step writes into the one params
     * object. Each step handles its own failure, so a failing step leaves its keys out but
     * collection continues.
     */
    public static DeviceInfo collect(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo(context);
        JSONObject params = deviceInfo.getParams();
        deviceInfo.putAppInfo(params);
        deviceInfo.putDisplayInfo(params);
        deviceInfo.putLocaleInfo(params);
        deviceInfo.putBuildInfo(params);
        deviceInfo.putChannelInfo(params);
        deviceInfo.putCarrierInfo(params);
        deviceInfo.putCustomInfo(params);
        return deviceInfo;
    }

    /**
     * One try covers every put, so an exception at any step skips all keys after it. The label is
     * added only when labelRes is positive, because 0 means the app has no label resource.
     */
    private void putAppInfo(JSONObject json) {
        int labelRes;
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            if (packageInfo.applicationInfo != null && (labelRes = packageInfo.applicationInfo.labelRes) > 0) {
                json.put(decrypt_string.decrypt(new int[]{22264, 156, 145, 139, 136, 148, 153, 129, 167, 150, 153, 149, 157}), this.context.getString(labelRes));
            }
            // A fixed number, not read from the installed package.
            json.put(decrypt_string.decrypt(new int[]{12540, 143, 152, 151, 163, 138, 153, 142, 143, 149, 147, 146}), 134);
            json.put(decrypt_string.decrypt(new int[]{38421, 102, 113, 126, 74, 99, 112, 103, 102, 124, 122, 123, 74, 123, 116, 120, 112}), decrypt_string.decrypt(new int[]{17528, 72, 86, 72, 86, 73, 85, 25, 20, 8, 16, 25, 86, 73, 76, 85, 27, 20, 23, 13, 28}));
            json.put(decrypt_string.decrypt(new int[]{54350, 33, 61}), decrypt_string.decrypt(new int[]{51657, 136, 167, 173, 187, 166, 160, 173}));
            json.put(decrypt_string.decrypt(new int[]{22343, 40, 52, 24, 49, 34, 53, 52, 46, 40, 41}), getOsVersion());
            json.put(decrypt_string.decrypt(new int[]{50007, 56, 36, 8, 54, 39, 62}), Build.VERSION.SDK_INT);
            json.put(decrypt_string.decrypt(new int[]{26106, 158, 159, 140, 147, 153, 159, 165, 151, 149, 158, 159, 150}), Build.MODEL);
            json.put(decrypt_string.decrypt(new int[]{20163, 167, 166, 181, 170, 160, 166, 156, 161, 177, 162, 173, 167}), Build.BRAND);
            json.put(decrypt_string.decrypt(new int[]{54344, 44, 45, 62, 33, 43, 45, 23, 37, 41, 38, 61, 46, 41, 43, 60, 61, 58, 45, 58}), Build.MANUFACTURER);
            json.put(decrypt_string.decrypt(new int[]{52672, 163, 176, 181, 159, 161, 162, 169}), getCpuAbi());
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns every supported ABI joined by a separator, or a fixed default when the result is
     * empty or reading fails.
     */
    private String getCpuAbi() {
        String defaultAbi = decrypt_string.decrypt(new int[]{4035, 182, 173, 168, 173, 172, 180, 173});
        try {
            StringBuilder sb = new StringBuilder();
            // SUPPORTED_ABIS exists only from Lollipop on, so older devices, and any device that
            // reports an empty array, fall back to the single CPU_ABI value.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.SUPPORTED_ABIS.length <= 0) {
                sb = new StringBuilder(Build.CPU_ABI);
            } else {
                for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
                    sb.append(Build.SUPPORTED_ABIS[i]);
                    // The separator goes only between entries; for three ABIs, two separators are
                    // appended and none trails.
                    if (i != Build.SUPPORTED_ABIS.length - 1) {
                        sb.append(decrypt_string.decrypt(new int[]{47205, 73, 69}));
                    }
                }
            }
            return !TextUtils.isEmpty(sb.toString()) ? sb.toString() : defaultAbi;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return defaultAbi;
        }
    }

    /**
     * Copies the collector's cache into a nested object under one key, skipping empty keys and
     * null values. Nothing is written if the collector, json or cache is null.
     */
    private void putCustomInfo(JSONObject json) {
        Map<String, Object> cache;
        DeviceInfoCollector collector = AppContext.getCollector();
        if (!(collector == null || json == null || (cache = collector.getCache()) == null)) {
            try {
                JSONObject customJson = new JSONObject();
                for (String key : cache.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        Object value = cache.get(key);
                        if (value != null) {
                            customJson.put(key, value);
                        }
                    }
                }
                // Reached only if every entry was copied without an exception; otherwise the
                // nested object is not attached at all.
                json.put(decrypt_string.decrypt(new int[]{30075, 24, 14, 8, 15, 20, 22}), customJson);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    /**
     * Appends a fixed suffix unless RELEASE already contains the marker string, so a value that
     * already has it is not extended twice.
     */
    private String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        if (release.contains(decrypt_string.decrypt(new int[]{8520, 102}))) {
            return release;
        }
        return release + decrypt_string.decrypt(new int[]{32367, 65, 95});
    }

    /**
     * Records raw density, a density bucket label and the screen size string. Any exception drops
     * all three keys.
     */
    private void putDisplayInfo(JSONObject json) {
        String densityLabel;
        try {
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            int densityDpi = displayMetrics.densityDpi;
            // Only HIGH, XHIGH and LOW get their own labels; every other density, such as 420 or
            // 560, shares the fourth label.
            if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
                densityLabel = decrypt_string.decrypt(new int[]{41815, 63, 51, 39, 62});
            } else if (densityDpi != DisplayMetrics.DENSITY_XHIGH) {
                densityLabel = densityDpi != DisplayMetrics.DENSITY_LOW ? decrypt_string.decrypt(new int[]{33763, 142, 135, 147, 138}) : decrypt_string.decrypt(new int[]{33158, 234, 226, 246, 239});
            } else {
                densityLabel = decrypt_string.decrypt(new int[]{9494, 110, 126, 114, 102, 127});
            }
            json.put(decrypt_string.decrypt(new int[]{48479, 59, 58, 49, 44, 54, 43, 38, 0, 59, 47, 54}), densityDpi);
            json.put(decrypt_string.decrypt(new int[]{51436, 136, 133, 159, 156, 128, 141, 149, 179, 136, 137, 130, 159, 133, 152, 149}), densityLabel);
            // Height comes first, then the separator, then width, e.g. 2400, separator, 1080.
            json.put(decrypt_string.decrypt(new int[]{23014, 148, 131, 149, 137, 138, 147, 146, 143, 137, 136}), displayMetrics.heightPixels + decrypt_string.decrypt(new int[]{38147, 123}) + displayMetrics.widthPixels);
        } catch (Exception ignored) {
        }
    }

    private void putLocaleInfo(JSONObject json) {
        try {
            // Language comes from the resource configuration's locale, while country below comes
            // from the JVM default Locale; the two can differ, and each is skipped when empty.
            String language = this.context.getResources().getConfiguration().locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                json.put(decrypt_string.decrypt(new int[]{62392, 212, 217, 214, 223, 205, 217, 223, 221}), language);
            }
            String country = Locale.getDefault().getCountry();
            if (!TextUtils.isEmpty(country)) {
                json.put(decrypt_string.decrypt(new int[]{29171, 129, 150, 148, 154, 156, 157}), country);
            }
            // The raw offset in milliseconds is divided by 3600000 with integer truncation. For
            // example, 19800000 ms (UTC+5:30) becomes 5, and DST is ignored because getRawOffset
            // excludes it.
            int rawOffset = TimeZone.getDefault().getRawOffset() / 3600000;
            // Clamps the hour to the range -12 to 12, so an offset of 46800000 ms (13) is stored
            // as 12.
            if (rawOffset < -12) {
                rawOffset = -12;
            }
            if (rawOffset > 12) {
                rawOffset = 12;
            }
            json.put(decrypt_string.decrypt(new int[]{35151, 59, 38, 34, 42, 53, 32, 33, 42}), rawOffset);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds one string from a prefix chosen by three RomDetector checks in order, plus the
     * incremental build number, then adds the unique id. It catches Throwable, so even errors from
     * the detector or id provider are swallowed.
     */
    private void putBuildInfo(JSONObject json) {
        StringBuilder sb = new StringBuilder();
        try {
            if (RomDetector.isClassPresent()) {
                sb.append(decrypt_string.decrypt(new int[]{27675, 86, 82, 78, 82, 54}));
            } else {
                if (RomDetector.isBuildMatch()) {
                    sb.append(decrypt_string.decrypt(new int[]{54094, 8, 2, 23, 3, 11, 99}));
                } else {
                    // This output is used twice: first to decide whether a prefix is added, then
                    // appended itself with a trailing separator when non-empty.
                    String systemProperty = RomDetector.readDefaultCommandOutput();
                    if (RomDetector.matchesRomPrefix(systemProperty)) {
                        sb.append(decrypt_string.decrypt(new int[]{26135, 82, 90, 66, 94, 58}));
                    }
                    if (!TextUtils.isEmpty(systemProperty)) {
                        sb.append(systemProperty);
                        sb.append(decrypt_string.decrypt(new int[]{4745, 164}));
                    }
                }
            }
            // Appended in every branch; the length check below only omits the key when both the
            // prefix and the incremental value came out empty.
            sb.append(Build.VERSION.INCREMENTAL);
            if (sb.length() > 0) {
                json.put(decrypt_string.decrypt(new int[]{18442, 120, 101, 103}), sb.toString());
            }
            // Written even when the build string was omitted, as long as nothing earlier in this
            // method threw.
            json.put(decrypt_string.decrypt(new int[]{46326, 132, 153, 155, 169, 128, 147, 132, 133, 159, 153, 152}), UniqueIdProvider.getUniqueId());
        } catch (Throwable ignored) {
        }
    }

    private void putChannelInfo(JSONObject json) {
        try {
            // Only JSONException is caught here, so any other exception from NetworkUtils
            // propagates out of collect.
            json.put(decrypt_string.decrypt(new int[]{51151, 174, 172, 172, 170, 188, 188}), NetworkUtils.getNetworkName(this.context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void putCarrierInfo(JSONObject json) {
        try {
            // A null manager skips both carrier keys; the empty checks below stop blank operator
            // values from being stored.
            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(decrypt_string.decrypt(new int[]{20215, 135, 159, 152, 153, 146}));
            if (telephonyManager != null) {
                String networkOperatorName = telephonyManager.getNetworkOperatorName();
                if (!TextUtils.isEmpty(networkOperatorName)) {
                    json.put(decrypt_string.decrypt(new int[]{30801, 50, 48, 35, 35, 56, 52, 35}), networkOperatorName);
                }
                String networkOperator = telephonyManager.getNetworkOperator();
                if (!TextUtils.isEmpty(networkOperator)) {
                    json.put(decrypt_string.decrypt(new int[]{43662, 227, 237, 237, 209, 227, 224, 237}), networkOperator);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Folds a caller map into params, where collected keys win except for the extraKeys entries. A
     * null map returns params untouched. Any throwable stops the remaining steps but still returns
     * params.
     */
    public JSONObject merge(Map<String, Object> map) {
        String intKey = decrypt_string.decrypt(new int[]{64288, 77, 65, 78, 73, 70, 69, 83, 84, 127, 86, 69, 82, 83, 73, 79, 78, 127, 67, 79, 68, 69});
        String fallbackKey = decrypt_string.decrypt(new int[]{31778, 84, 71, 80, 81, 75, 77, 76, 125, 65, 77, 70, 71});
        String movedKey = decrypt_string.decrypt(new int[]{61700, 109, 109, 96});
        try {
            if (map == null) {
                return this.params;
            }
            for (Map.Entry<String, Object> next : map.entrySet()) {
                // First pass adds only keys missing from params, so values from collect are never
                // replaced here.
                if (!this.params.has(next.getKey())) {
                    this.params.put(next.getKey(), next.getValue());
                }
            }
            for (String key : extraKeys) {
                if (map.containsKey(key)) {
                    try {
                        // A String holding digits, such as "42", is stored as 42. A non-String
                        // value or unparseable text throws, and the raw value is stored instead.
                        this.params.put(key, Integer.parseInt((String) map.get(key)));
                    } catch (Exception ignored) {
                        this.params.put(key, map.get(key));
                    }
                }
            }
            // Fills the int key from the fallback key only when the map lacks the int key itself.
            // A non-numeric fallback throws to the outer catch and skips the step below.
            if (map.containsKey(fallbackKey) && !map.containsKey(intKey)) {
                this.params.put(intKey, Integer.parseInt((String) map.get(fallbackKey)));
            }
            // Copies the value under another key and removes the original key, which the first
            // pass may have just added.
            if (map.containsKey(movedKey)) {
                this.params.put(decrypt_string.decrypt(new int[]{46484, 225, 240, 253, 240}), map.get(movedKey));
                this.params.remove(movedKey);
            }
        } catch (Throwable ignored) {
        }
        return this.params;
    }

    /**
     * The token is written without a null check; org.json's put with a null value removes the key
     * instead of storing null.
     */
    public JSONObject putSessionToken(String token) {
        try {
            this.params.put(decrypt_string.decrypt(new int[]{6533, 225, 224, 243, 236, 230, 224, 218, 236, 225}), token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.params;
    }

    /**
     * An empty or null id is ignored, leaving any earlier value in place.
     */
    public JSONObject putDeviceId(String deviceId) {
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                this.params.put(decrypt_string.decrypt(new int[]{25240, 237, 235, 253, 234, 199, 241, 252}), deviceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.params;
    }

    public JSONObject getParams() {
        return this.params;
    }
}

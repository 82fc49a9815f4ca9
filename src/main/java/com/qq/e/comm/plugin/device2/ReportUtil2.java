/*
 * Static helpers that prepare data for reporting. encodeReport parses a JSON report, copies a
 * fixed set of fields into a new object, then URL-encodes it, and returns the input unchanged
 * whenever any step fails. buildSettingsJson reads per-key byte limits from the settings store and
 * copies from the global settings only the config entries that have a limit and fit within it.
 * refreshAccessibilityCounts updates the two public counters from the system accessibility
 * manager, throttled by an interval from the store. In both counters, -999 marks a value that is
 * unknown or whose query failed.
 */
package com.qq.e.comm.plugin.device2;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.util.GDTLogger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtil2 {
    private static final String LOG_TAG = "f";
    /**
     * Values of 0 or more are real counts, and -999 means not yet measured or the last query
     * threw.
     */
    public static int installedServiceCount = -999;
    public static int enabledServiceCount = -999;
    /**
     * Zero lets the first timed check run at once.
     */
    private static long lastCheckTime = 0L;

    /**
     * Each of these 22 keys is copied with optString, which yields an empty string for a missing
     * key, so the output holds every listed key, with "" where the input had none.
     */
    public static String encodeReport(String report) {
        String reportKey1 = decrypt_string.decrypt(new int[]{5749, 17, 26});
        String reportKey2 = decrypt_string.decrypt(new int[]{21915, 232, 254});
        String reportKey3 = decrypt_string.decrypt(new int[]{12189, 237, 254, 238});
        String reportKey4 = decrypt_string.decrypt(new int[]{64725, 188, 187});
        String reportKey5 = decrypt_string.decrypt(new int[]{19885, 222, 192});
        String reportKey6 = decrypt_string.decrypt(new int[]{29002, 41, 38, 35, 41, 33, 21, 43, 56, 47, 43});
        String reportKey7 = decrypt_string.decrypt(new int[]{26040, 220, 218});
        String reportKey8 = decrypt_string.decrypt(new int[]{8936, 140, 137});
        String reportKey9 = decrypt_string.decrypt(new int[]{34747, 207, 210, 223});
        String reportKey10 = decrypt_string.decrypt(new int[]{26708, 39, 46});
        String reportKey11 = decrypt_string.decrypt(new int[]{32592, 40});
        String reportKey12 = decrypt_string.decrypt(new int[]{63693, 171});
        String reportKey13 = decrypt_string.decrypt(new int[]{41253, 85});
        String reportKey14 = decrypt_string.decrypt(new int[]{24594, 118});
        String reportKey15 = decrypt_string.decrypt(new int[]{5553, 199, 193});
        String reportKey16 = decrypt_string.decrypt(new int[]{41568, 2, 2});
        String reportKey17 = decrypt_string.decrypt(new int[]{65533, 159, 156});
        String reportKey18 = decrypt_string.decrypt(new int[]{2623, 94, 93});
        String reportKey19 = decrypt_string.decrypt(new int[]{4682, 43, 43});
        String reportKey20 = decrypt_string.decrypt(new int[]{54459, 222, 216});
        String reportKey21 = decrypt_string.decrypt(new int[]{58882, 113, 97});
        String reportKey22 = decrypt_string.decrypt(new int[]{3039, 184});
        // A null or empty report gets a fixed constant string instead of an encoding.
        if (TextUtils.isEmpty(report)) {
            return decrypt_string.decrypt(new int[]{51921});
        }

        JSONObject obj = new JSONObject();
        JSONObject strobj;
        try {
            // Malformed JSON throws here, and the catch below returns the raw report.
            strobj = new JSONObject(report);
            obj.putOpt(reportKey22, strobj.optString(reportKey22));
            obj.putOpt(reportKey21, strobj.optString(reportKey21));
            obj.putOpt(reportKey20, strobj.optString(reportKey20));
            obj.putOpt(reportKey19, strobj.optString(reportKey19));
            obj.putOpt(reportKey18, strobj.optString(reportKey18));
            obj.putOpt(reportKey17, strobj.optString(reportKey17));
            obj.putOpt(reportKey16, strobj.optString(reportKey16));
            obj.putOpt(reportKey15, strobj.optString(reportKey15));
            obj.putOpt(reportKey14, strobj.optString(reportKey14));
            obj.putOpt(reportKey13, strobj.optString(reportKey13));
            obj.putOpt(reportKey12, strobj.optString(reportKey12));
            obj.putOpt(reportKey11, strobj.optString(reportKey11));
            obj.putOpt(reportKey10, strobj.optString(reportKey10));
            obj.putOpt(reportKey9, strobj.optString(reportKey9));
            obj.putOpt(reportKey8, strobj.optString(reportKey8));
            obj.putOpt(reportKey7, strobj.optString(reportKey7));
            obj.putOpt(reportKey6, strobj.optString(reportKey6));
            obj.putOpt(reportKey5, strobj.optString(reportKey5));
            obj.putOpt(reportKey4, strobj.optString(reportKey4));
            obj.putOpt(reportKey3, strobj.optString(reportKey3));
            obj.putOpt(reportKey2, strobj.optString(reportKey2));
            obj.putOpt(reportKey1, strobj.optString(reportKey1));
        } catch (Exception e) {
            Logger2.debugMessage(LOG_TAG, e.getMessage());
            return report;
        }

        // the following values are copied under a different key
        String firstTargetKey = decrypt_string.decrypt(new int[]{51721, 104, 106});
        // These three source keys are copied under different target keys. Each copy has its own
        // try, but any failure still returns the raw report rather than a partly built one.
        String firstSourceKey = decrypt_string.decrypt(new int[]{14949, 4, 6});
        try {
            obj.putOpt(firstTargetKey, strobj.optString(firstSourceKey));
        } catch (Exception e) {
            Logger2.debugMessage(LOG_TAG, e.getMessage());
            return report;
        }

        String secondTargetKey = decrypt_string.decrypt(new int[]{57332, 155, 128});
        String secondSourceKey = decrypt_string.decrypt(new int[]{27355, 180, 175});
        try {
            obj.putOpt(secondTargetKey, strobj.optString(secondSourceKey));
        } catch (Exception e) {
            Logger2.debugMessage(LOG_TAG, e.getMessage());
            return report;
        }

        String thirdTargetKey = decrypt_string.decrypt(new int[]{63455, 173, 168, 187});
        String thirdSourceKey = decrypt_string.decrypt(new int[]{15720, 26, 31, 12});

        String json;
        try {
            obj.putOpt(thirdTargetKey, strobj.optString(thirdSourceKey));
            json = obj.toString();
        } catch (Exception e) {
            Logger2.debugMessage(LOG_TAG, e.getMessage());
            return report;
        }
        // URLEncoder.encode throws if this charset name is unsupported, and the report then goes
        // back unencoded.
        String charsetName = decrypt_string.decrypt(new int[]{8635, 238, 239, 253, 150, 131});
        try {
            return URLEncoder.encode(json, charsetName);
        } catch (Exception e) {
            Logger2.debugMessage(LOG_TAG, e.getMessage());
            return report;
        }
    }

    public static String buildSettingsJson() {
        JSONObject root = new JSONObject();

        // limit
        Map<String, Integer> limits = new HashMap<String, Integer>();
        try {
            SettingsStore store = PluginManager.getInstance().getStore();
            String key = decrypt_string.decrypt(new int[]{23734, 198, 217, 195, 210, 193});
            String def = decrypt_string.decrypt(new int[]{6727, 50, 52, 34, 53, 24, 46, 35, 100, 118, 119, 119});
            // The stored string is split into alternating key and limit tokens, so
            // ["k1","64","k2","128"] maps k1 to 64 and k2 to 128. With an odd count, the last
            // token is ignored because the loop runs length / 2 times.
            String data = store.getStringOrDefault(key, def);
            String regex = decrypt_string.decrypt(new int[]{13874, 17});
            String[] detail = data.split(regex);
            for (int i = 0; i < detail.length / 2; i++) {
                String k = detail[i * 2];
                // A non-numeric limit throws NumberFormatException. Pairs parsed before it stay in
                // the map, and the catch adds the default entry.
                int v = Integer.valueOf(detail[i * 2 + 1]);
                limits.put(k, v);
            }
        } catch (Exception e) {
            // default limit
            String key = decrypt_string.decrypt(new int[]{7041, 244, 242, 228, 243, 222, 232, 229});
            // The fallback gives this one key a 100-byte limit.
            limits.put(key, 100);
        }

        String configKey = decrypt_string.decrypt(new int[]{62413, 160, 168, 169, 164, 172, 146, 168, 181, 185});
        // optJSONObject returns null when the entry is missing or is not an object, and the method
        // then returns "{}".
        JSONObject config = GlobalSetting.getSettings().optJSONObject(configKey);
        if (config != null) {
            String putFailedMessage = decrypt_string.decrypt(new int[]{30776, 127, 84, 87, 90, 89, 84, 107, 93, 76, 76, 81, 86, 95, 22, 85, 93, 92, 81, 89, 125, 64, 76, 124, 89, 76, 89, 76794, 73032, 72388, 72605, 75578, 75264, 100148, 76794, 73032, 75210, 79386, 75579, 100148, 127951, 69880, 73693, 100153});
            String oversizeMessage = decrypt_string.decrypt(new int[]{23386, 29, 54, 53, 56, 59, 54, 9, 63, 46, 46, 51, 52, 61, 116, 55, 63, 62, 51, 59, 31, 34, 46, 30, 59, 46, 59, 67736, 81450, 44, 59, 54, 47, 63, 68454, 119965, 118309, 107606, 67736, 81450, 67240, 71032, 66649, 107606, 118957, 78746, 81087, 107611});
            for (Iterator<String> iter = config.keys(); iter.hasNext(); ) {
                String key = iter.next();
                // keys without a configured limit are skipped
                if (limits.containsKey(key)) {
                    String value = config.optString(key);
                    int maxLength = limits.get(key);
                    // Limits count bytes in the platform default charset, not characters. With a
                    // limit of 100, forty 3-byte characters (120 bytes) are rejected.
                    byte[] bytes = value != null ? value.getBytes() : null;
                    if (bytes != null && bytes.length <= maxLength) {
                        try {
                            root.put(key, value);
                        } catch (JSONException e) {
                            GDTLogger.e(putFailedMessage);
                        }
                    } else {
                        // An oversized value is logged and dropped, not truncated.
                        GDTLogger.e(oversizeMessage);
                    }
                }
            }
        }

        return root.toString();
    }

    /**
     * 避免频繁调用重复获取安装状态
     */
    public static void refreshAccessibilityCounts(String packageName) {
        // The store gives the interval in minutes, with a default of 999. A value of -1 disables
        // refreshing. A value of 999 measures only until both counts are valid. Any other positive
        // value refreshes at most once per that many minutes, and 0 or other negatives refresh on
        // every call.
        int interval = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{50527, 56, 62, 44, 54}), 999);
        if (interval == -1) {
            return;
        }
        if (interval == 999) {
            if (installedServiceCount >= 0 && enabledServiceCount >= 0) {
                return;
            }
        } else if (interval > 0){
            // An interval of 30 means 30 × 60 × 1000 = 1,800,000 ms must pass since the last
            // check.
            if (System.currentTimeMillis() - lastCheckTime < interval * 60L * 1000L) {
                return;
            }
        }
        Context context = PluginManager.getInstance().getAppContext();
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(decrypt_string.decrypt(new int[]{34860, 77, 79, 79, 73, 95, 95, 69, 78, 69, 64, 69, 88, 85}));
        // The timestamp is set before querying, so a failed query also waits out the interval.
        lastCheckTime = System.currentTimeMillis();
        if (manager == null) {
            installedServiceCount = -999;
            enabledServiceCount = -999;
        } else {
            // Each query sits in its own block, so a failure in one does not stop the other from
            // updating.
            do {
                try {
                    List<AccessibilityServiceInfo> appList = manager.getInstalledAccessibilityServiceList();
                    if (appList == null) {
                        installedServiceCount = 0;
                    } else {
                        int count = 0;
                        for (AccessibilityServiceInfo app : appList) {
                            if (app == null) continue;
                            // A service with a null package list receives events from every
                            // package, so it counts as covering this one.
                            if (app.packageNames == null) {
                                count++;
                                continue;
                            }
                            // A service is counted once for each matching entry in its package
                            // list, so a list containing packageName twice adds 2.
                            for (String pkg : app.packageNames) {
                                if (TextUtils.equals(packageName, pkg)) {
                                    count++;
                                }
                            }
                        }
                        installedServiceCount = count;
                    }
                } catch (Throwable e) {
                    installedServiceCount = -999;
                }
            } while (false);

            do {
                try {
                    // -1 sets every feedback-type bit, so enabled services of all feedback types
                    // are counted. Unlike the installed count, this one is not filtered by
                    // package.
                    List<AccessibilityServiceInfo> appList = manager.getEnabledAccessibilityServiceList(-1);
                    if (appList == null) {
                        enabledServiceCount = 0;
                    } else {
                        enabledServiceCount = appList.size();
                    }
                } catch (Throwable e) {
                    enabledServiceCount = -999;
                }
            } while (false);
        }
    }
}

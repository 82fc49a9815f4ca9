/*
 * Adds one context entry to a crash report. addReportEntry reads the crash time from the report
 * JSON, the aid from the common parameters via lookupExtra and parseIntSafe, and the device id
 * from AppContext. It joins these with the CrashConfig into one delimited string. The string goes
 * into the DeviceInfo params when one is given, otherwise into the report JSON.
 */
package com.bytedance.crash.util;

import android.text.TextUtils;

import com.bytedance.init.AppContext;
import com.bytedance.init.CrashConfig;
import com.bytedance.u.f.device.DeviceInfo;
import com.bytedance.u.f.device.ReportBuilder;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportHelper {
    public static void addReportEntry(ReportBuilder reportBuilder, DeviceInfo deviceInfo, CrashConfig crashConfig) {
        String delim = decrypt_string.decrypt(new int[]{62619, 196});

        if (reportBuilder == null || reportBuilder.getJson() == null || crashConfig == null) {
            return;
        }
        JSONObject json = reportBuilder.getJson();
        long crashTime = json.optLong(decrypt_string.decrypt(new int[]{11806, 125, 108, 127, 109, 118, 65, 106, 119, 115, 123}));
        int aid = parseIntSafe(lookupExtra(decrypt_string.decrypt(new int[]{33717, 212, 220, 209})));
        String did = AppContext.getDeviceIdProvider().getDeviceId();
        // optLong gives 0 for a missing time, and parseIntSafe gives 0 for a missing or bad aid,
        // so both stop here. An empty device id, a device id equal to one fixed string, or a
        // config with an empty name also stop here.
        if (crashTime <= 0 || aid <= 0 || TextUtils.isEmpty(did) || decrypt_string.decrypt(new int[]{28859, 139}).equals(did) || TextUtils.isEmpty(crashConfig.getName())) {
            return;
        }

        try {
            // Example: aid 1234, device id abc and time 5000 give the prefix followed by 1234,
            // abc, 5000 and the config's toString, with delim between each pair.
            String context = decrypt_string.decrypt(new int[]{16516, 229, 234, 224, 246, 235, 237, 224, 219}) +
                    aid +
                    delim +
                    did +
                    delim +
                    crashTime +
                    delim +
                    crashConfig;
            String contextName = decrypt_string.decrypt(new int[]{39091, 198, 221, 218, 194, 198, 214, 236, 216, 214, 202});

            // With a deviceInfo present, the entry goes only to its params, or nowhere if they are
            // null; the report JSON stays unchanged.
            if (deviceInfo != null) {
                JSONObject jo = deviceInfo.getParams();

                if (jo != null) {
                    jo.put(contextName, context);
                }
                return;
            }

            json.put(contextName, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the common-params value for the key only when it is a String. A missing key, a
     * non-String value such as an Integer, or absent params give null.
     */
    public static String lookupExtra(String aid) {
        if (AppContext.getCommonParams() != null) {
            Map<String, Object> extra = AppContext.getCommonParams().getParamMap();
            if (extra != null) {
                Object tmp = extra.get(aid);
                if (tmp instanceof String) {
                    return (String) tmp;
                } else {
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns 0 for null or empty text and for anything Integer.parseInt rejects, including
     * out-of-range values such as 3000000000; only parse failures are logged.
     */
    public static int parseIntSafe(String aid) {
        if (TextUtils.isEmpty(aid)) {
            return 0;
        }
        try {
            return Integer.parseInt(aid);
        } catch (NumberFormatException e) {
            ErrorLogger.log(e);
            return 0;
        }
    }
}

package com.bytedance.u.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.init.AppContext;
import com.bytedance.init.monitor.DeviceInfoCollector;
import com.bytedance.u.f.report.HttpClient;
import com.bytedance.u.f.report.HttpResponse2;
import com.bytedance.u.f.report.RequestBuilder;
import com.bytedance.crash.util.ErrorLogger;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {
    static volatile JSONObject deviceInfoCache;

    /**
     * Requires collected info with a non-null value under the key checked below. Otherwise the
     * callback gets false. That same value is appended to the URL.
     */
    public static void send(EventData2 data) {
        Map<String, Object> info = AppContext.getInfoCollector().collectInfo();
        if (info == null || info.get(decrypt_string.decrypt(new int[]{16872, 137, 129, 140})) == null) {
            if (data != null) {
                data.onResult(false);
            }
            return;
        }
        JSONObject taskObj;
        try {
            // If header building throws, this returns without calling onResult.
            taskObj = buildHeader(info);
        } catch (Throwable e) {
            return;
        }
        try {
            // Errors from encoding or from the request are swallowed. In that case onResult is
            // never called.
            byte[] bytes = taskObj.toString().getBytes(decrypt_string.decrypt(new int[]{1774, 187, 186, 168, 195, 214}));
            StringBuilder sb = new StringBuilder(HttpClient.buildUrl(info));
            sb.append(decrypt_string.decrypt(new int[]{43283, 44, 119, 118, 101, 122, 112, 118, 76, 99, 127, 114, 103, 117, 124, 97, 126, 46, 114, 125, 119, 97, 124, 122, 119}))
                    .append(decrypt_string.decrypt(new int[]{64036, 2, 82, 65, 86, 87, 77, 75, 74, 123, 71, 75, 64, 65, 25})).append(134)
                    .append(decrypt_string.decrypt(new int[]{44737, 231, 168, 168, 165, 252, 168, 168, 165, 231, 160, 168, 165, 252}))
                    .append(info.get(decrypt_string.decrypt(new int[]{16872, 137, 129, 140})));

            RequestBuilder config = new RequestBuilder.RequestConfig().setUrl(sb.toString())
                    .setCompressed(true)
                    .setBody(bytes)
                    .build();
            HttpResponse2 response = HttpClient.execute(config);
            if (data != null) {
                data.onResult(response.isSuccess());
            }
        } catch (Throwable e) {
        }
    }


    private static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        // A release string that already contains the marker is returned unchanged. Otherwise the
        // suffix is appended.
        if (version.contains(decrypt_string.decrypt(new int[]{17514, 68}))) {
            return version;
        }
        return version + decrypt_string.decrypt(new int[]{62735, 33, 63});
    }


    private static JSONObject buildHeader(Map info) throws JSONException {
        String lastCopiedKey = decrypt_string.decrypt(new int[]{7518, 61, 54, 63, 48, 48, 59, 50});
        String nextCopiedKey = decrypt_string.decrypt(new int[]{53330, 39, 34, 54, 51, 38, 55, 13, 36, 55, 32, 33, 59, 61, 60, 13, 49, 61, 54, 55});
        String firstCopiedKey = decrypt_string.decrypt(new int[]{31191, 182, 167, 167, 136, 161, 178, 165, 164, 190, 184, 185});
        String stringifiedKey = decrypt_string.decrypt(new int[]{9399, 214, 222, 211});
        String reusedKey = decrypt_string.decrypt(new int[]{5672, 94, 77, 90, 91, 65, 71, 70, 119, 75, 71, 76, 77});
        String defaultValue = decrypt_string.decrypt(new int[]{16296, 233, 198, 204, 218, 199, 193, 204});


        JSONObject header = new JSONObject();

        header.put(decrypt_string.decrypt(new int[]{47245, 224, 236, 234, 228, 238, 210, 249, 236, 234}), decrypt_string.decrypt(new int[]{6378, 153, 153, 181, 139, 154, 154, 181, 134, 133, 141}));
        // Device info is built once and reused for later reports
        if (deviceInfoCache == null) {
            Context context = AppContext.getContext();
            try {
                deviceInfoCache = new JSONObject();
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{39226, 85, 73}), defaultValue);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{4124, 108, 112, 125, 104, 122, 115, 110, 113}), defaultValue);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{54433, 210, 197, 202, 254, 205, 200, 195}), defaultValue);

                deviceInfoCache.put(decrypt_string.decrypt(new int[]{236, 131, 159, 179, 154, 137, 158, 159, 133, 131, 130}), getOsVersion());
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{54783, 144, 140, 160, 158, 143, 150}), Build.VERSION.SDK_INT);

                deviceInfoCache.put(decrypt_string.decrypt(new int[]{257, 116, 114, 100, 94, 96, 113, 108, 94, 114, 101, 106}), decrypt_string.decrypt(new int[]{49532, 77}));
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{24424, 27, 12, 3, 55, 30, 13, 26, 27, 1, 7, 6}), 134);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{63625, 250, 237, 226, 214, 255, 236, 251, 250, 224, 230, 231, 214, 234, 230, 237, 236}), 134);

                deviceInfoCache.put(decrypt_string.decrypt(new int[]{61613, 222, 201, 198, 242, 219, 200, 223, 222, 196, 194, 195, 242, 195, 204, 192, 200}), decrypt_string.decrypt(new int[]{55622, 118, 104, 118, 104, 119, 107, 39, 42, 54, 46, 39, 104, 119, 114, 107, 37, 42, 41, 51, 34}));

                String model = Build.MODEL;
                String brand = Build.BRAND;
                // Example: model "M1" and brand "B" give "B M1". Model "B M1" stays as it is. A
                // null model takes the brand. A null brand leaves the model unchanged.
                if (model == null) {
                    model = brand;
                } else if (brand != null && !model.contains(brand)) {
                    model = brand + " " + model;
                }

                deviceInfoCache.put(decrypt_string.decrypt(new int[]{30516, 80, 81, 66, 93, 87, 81, 107, 89, 91, 80, 81, 88}), model);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{56912, 52, 53, 38, 57, 51, 53, 15, 50, 34, 49, 62, 52}), Build.BRAND);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{48589, 169, 168, 187, 164, 174, 168, 146, 160, 172, 163, 184, 171, 172, 174, 185, 184, 191, 168, 191}), Build.MANUFACTURER);
                if (info != null) {
                    // String.valueOf always stores this key, as "null" when absent. The plain puts
                    // below drop a key whose value is null.
                    deviceInfoCache.put(stringifiedKey, String.valueOf(info.get(stringifiedKey)));
                    deviceInfoCache.put(firstCopiedKey, info.get(firstCopiedKey));
                    deviceInfoCache.put(reusedKey, info.get(reusedKey));
                    deviceInfoCache.put(nextCopiedKey, info.get(nextCopiedKey));
                    // Stores the value of reusedKey a second time, under another key.
                    deviceInfoCache.put(decrypt_string.decrypt(new int[]{50462, 115, 127, 112, 119, 120, 123, 109, 106, 65, 104, 123, 108, 109, 119, 113, 112, 65, 125, 113, 122, 123}), info.get(reusedKey));
                    deviceInfoCache.put(lastCopiedKey, info.get(lastCopiedKey));
                }
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{3247, 205, 203, 240, 203, 198, 203}), AppContext.getEnvironment().getValue());

                String packageName = context.getPackageName();
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{3606, 102, 119, 117, 125, 119, 113, 115}), packageName);
                deviceInfoCache.put(decrypt_string.decrypt(new int[]{15499, 239, 226, 248, 251, 231, 234, 242, 212, 229, 234, 230, 238}), context.getApplicationInfo().name);

                addExtras(deviceInfoCache);
            } catch (Exception e) {
            }
        }

        // Whole seconds. For example, 12345 ms becomes 12.
        long nowSeconds = System.currentTimeMillis() / 1000;
        header.put(decrypt_string.decrypt(new int[]{43884, 4, 9, 13, 8, 9, 30}), deviceInfoCache);

        header.put(decrypt_string.decrypt(new int[]{26183, 43, 40, 36, 38, 43, 24, 51, 46, 42, 34}), nowSeconds);

        JSONArray businessArr = new JSONArray();
        JSONObject businessObj = new JSONObject();
        // Read separately from nowSeconds, so the two can differ by a tick.
        long ts = System.currentTimeMillis();
        businessObj.put(decrypt_string.decrypt(new int[]{38927, 99, 96, 108, 110, 99, 80, 123, 102, 98, 106, 80, 98, 124}), ts);
        businessObj.put(decrypt_string.decrypt(new int[]{2352, 68, 85, 81, 111, 85, 70, 85, 94, 68, 111, 89, 94, 84, 85, 72}), 10001);
        // A fresh id for every header built.
        String requestId = UUID.randomUUID().toString();
        businessObj.put(decrypt_string.decrypt(new int[]{25478, 245, 227, 245, 245, 239, 233, 232, 217, 239, 226}), requestId);
        // Locale.US keeps the digits and text fixed whatever the device locale is.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{13952, 249, 249, 249, 249, 173, 205, 205, 173, 228, 228, 160, 200, 200, 186, 237, 237, 186, 243, 243}), Locale.US);
        String time = mSimpleDateFormat.format(new Date(ts));
        businessObj.put(decrypt_string.decrypt(new int[]{8917, 177, 180, 161, 176, 161, 188, 184, 176}), time);
        businessArr.put(businessObj);
        header.put(decrypt_string.decrypt(new int[]{52166, 170, 167, 179, 168, 165, 174}), businessArr);
        return header;
    }

    /**
     * Copies the collector's cache, skipping empty keys and null values. On failure the error is
     * logged and the extras field is omitted.
     */
    private static void addExtras(JSONObject header) {
        DeviceInfoCollector provider = AppContext.getInfoCollector();
        if (provider == null) return;
        if (header == null) return;
        Map<String, Object> extras = provider.getCache();
        if (extras == null) return;
        try {
            JSONObject extra = new JSONObject();

            for (String key : extras.keySet()) {
                if (TextUtils.isEmpty(key)) continue;
                Object value = extras.get(key);
                if (value == null) continue;
                extra.put(key, value);
            }

            header.put(decrypt_string.decrypt(new int[]{57995, 232, 254, 248, 255, 228, 230}), extra);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}

package com.bytedance.u.f.device;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.params.base.ExtraData;
import com.bytedance.crash.util.CrashHelper;
import com.bytedance.crash.util.ErrorLogger;
import com.bytedance.crash.util.ProcessMonitor;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建一个要上报的json格式数据
 */
public class ReportBuilder {

    /**
     * Backing object for the report. Every put method writes into it directly, and getJson hands
     * out this same instance.
     */
    protected JSONObject json;

    /**
     * Wraps the given object without copying it, so later puts also change the caller's object.
     */
    public ReportBuilder(JSONObject json) {
        this.json = json;
    }

    public ReportBuilder() {
        json = new JSONObject();
    }

    /**
     * Builds the base crash report. A time of 0 means "now". A null thread leaves out the
     * thread-name field, but thread info is still looked up with a null name.
     */
    public static ReportBuilder buildCrashReport(long time, Context context, Thread thread, Throwable ex) {
        // For example, time 0 becomes the current millis, while time 5000 is kept as 5000. The
        // field written just below always uses the current clock, whatever time was passed.
        long timestamp = time == 0 ? System.currentTimeMillis() : time;

        ReportBuilder result = new ReportBuilder();
        result.putField(decrypt_string.decrypt(new int[]{19544, 49, 43, 18, 57, 46, 57}), 1);
        result.putField(decrypt_string.decrypt(new int[]{62569, 12, 31, 12, 7, 29, 54, 29, 16, 25, 12}), decrypt_string.decrypt(new int[]{27749, 15, 4, 19, 4, 58, 6, 23, 4, 22, 13}));
        result.putField(decrypt_string.decrypt(new int[]{53567, 75, 86, 82, 90, 76, 75, 94, 82, 79}), System.currentTimeMillis());

        String message = CrashHelper.getMessage(ex);
        result.putField(decrypt_string.decrypt(new int[]{57813, 177, 180, 161, 180}), message);

        Boolean isAnr = CrashHelper.isAnr(ex);
        result.putField(decrypt_string.decrypt(new int[]{57554, 187, 161, 157, 157, 159}), isAnr);

        result.putField(decrypt_string.decrypt(new int[]{49450, 73, 88, 75, 89, 66, 117, 94, 67, 71, 79}), timestamp);

        String processName = ProcessMonitor.getProcessName(context);
        result.putField(decrypt_string.decrypt(new int[]{57914, 74, 72, 85, 89, 95, 73, 73, 101, 84, 91, 87, 95}), processName);

        boolean isMain = ProcessMonitor.isMainProcess(context);
        // This flag is written only for non-main processes. In the main process the key is absent
        // rather than 0.
        if (!isMain) {
            result.putField(decrypt_string.decrypt(new int[]{36330, 152, 143, 135, 133, 158, 143, 181, 154, 152, 133, 137, 143, 153, 153}), 1);
        }

        // Memory info is written straight into the report's own JSONObject, because getJson
        // returns the live object.
        ProcessMonitor.collectMemoryInfo(context, result.getJson());

        String crashThreadName = thread == null ? null : thread.getName();
        if (crashThreadName != null) {
            result.putField(decrypt_string.decrypt(new int[]{13947, 24, 9, 26, 8, 19, 36, 15, 19, 9, 30, 26, 31, 36, 21, 26, 22, 30}), crashThreadName);
        }

        JSONObject threadInfo = CrashHelper.getThreadInfo(crashThreadName);
        result.putField(decrypt_string.decrypt(new int[]{36247, 246, 251, 251, 200, 227, 255, 229, 242, 246, 243, 200, 228, 227, 246, 244, 252, 228}), threadInfo);

        return result;
    }

    public JSONObject getJson() {
        return json;
    }

    public ReportBuilder putMetrics(ActivityTracker tracker) {
        JSONObject metrics = tracker.toJson();
        ReportBuilder.this.putField(decrypt_string.decrypt(new int[]{29399, 191, 178, 182, 179, 178, 165}), metrics);
        return this;
    }

    /**
     * If the raw timestamp cannot be stored, the formatted one is skipped too. The formatted one
     * uses the device's default locale.
     */
    public ReportBuilder putTime(long timestamp) {
        final String timestampKey = decrypt_string.decrypt(new int[]{1686, 229, 226, 247, 228, 226, 201, 226, 255, 251, 243});
        try {
            putField(timestampKey, timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
        final String formattedTimeKey = decrypt_string.decrypt(new int[]{39977, 72, 89, 89, 118, 90, 93, 72, 91, 93, 118, 93, 64, 68, 76, 118, 91, 76, 72, 77, 72, 75, 69, 76});
        try {
            String time = new SimpleDateFormat(decrypt_string.decrypt(new int[]{7090, 203, 203, 203, 203, 237, 255, 255, 237, 214, 214, 237, 250, 250, 237, 223, 223, 237, 193, 193}),
                    Locale.getDefault()).format(new Date(timestamp));
            putField(formattedTimeKey, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Null or empty text writes nothing.
     */
    public ReportBuilder putText(String text) {
        if (!TextUtils.isEmpty(text)) {
            putField(decrypt_string.decrypt(new int[]{27105, 146, 132, 146, 146, 136, 142, 143, 190, 136, 133}), text);
        }
        return this;
    }

    /**
     * extraData must not be null. A null value returned by either getter removes that key instead
     * of storing it.
     */
    public ReportBuilder putExtraData(ExtraData extraData) {
        JSONObject data = extraData.getData();
        ReportBuilder.this.putField(decrypt_string.decrypt(new int[]{54584, 89, 91, 76, 81, 78, 81, 76, 65, 103, 76, 74, 89, 91, 93}), data);

        JSONArray oldEventInfo = extraData.getOldEventInfo();
        ReportBuilder.this.putField(decrypt_string.decrypt(new int[]{31374, 252, 251, 224, 224, 231, 224, 233, 209, 250, 239, 253, 229, 253}), oldEventInfo);
        return this;
    }

    /**
     * A null map still writes an empty array under the key. The array follows the map's key order.
     * If any put throws, the whole list is dropped silently.
     */
    public ReportBuilder putCounters(Map<String, Integer> counterMap) {
        JSONArray jsonArray = new JSONArray();
        String listKey = decrypt_string.decrypt(new int[]{15844, 148, 136, 145, 131, 141, 138, 187, 141, 138, 130, 139});
        try {
            if (counterMap == null) {
                json.put(listKey, jsonArray);
                return this;
            }
            Iterator<String> entryIterator = counterMap.keySet().iterator();
            while (entryIterator.hasNext()) {
                String type = entryIterator.next();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(decrypt_string.decrypt(new int[]{50050, 242, 227, 225, 233, 227, 229, 231, 221, 236, 227, 239, 231}), type);
                jsonObject.put(decrypt_string.decrypt(new int[]{35995, 237, 254, 233, 232, 242, 244, 245, 196, 248, 244, 255, 254}), counterMap.get(type));
                jsonArray.put(jsonObject);
            }

            json.put(listKey, jsonArray);

        } catch (Exception e) {
        }
        return this;

    }

    /**
     * A null or empty map writes no field at all, unlike putCounters and putStringList, which
     * write an empty array. Integer keys become their decimal string.
     */
    public ReportBuilder putLabels(Map<Integer, String> labels) {
        if (labels != null && labels.size() > 0) {
            JSONObject labelJson = new JSONObject();
            for (Integer label : labels.keySet()) {
                try {
                    labelJson.put(String.valueOf(label), labels.get(label));
                } catch (JSONException e) {
                    ErrorLogger.logException(e);
                }
            }
            try {
                this.json.put(decrypt_string.decrypt(new int[]{8010, 57, 46, 33, 21, 35, 36, 44, 37}), labelJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return this;
    }

    public ReportBuilder putCodeAndMessage(int code, String message) {
        try {
            json.put(decrypt_string.decrypt(new int[]{24734, 243, 247, 240, 247, 255, 238, 238, 193, 247, 250}), code);
            json.put(decrypt_string.decrypt(new int[]{29031, 10, 14, 9, 14, 6, 23, 23, 56, 17, 2, 21, 20, 14, 8, 9}), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 将数据存入跟下
     */
    public void putField(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * A null or empty list still writes an empty array.
     */
    public ReportBuilder putStringList(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        String key = decrypt_string.decrypt(new int[]{1766, 150, 135, 146, 133, 142, 185, 143, 136, 128, 137});
        if (list == null || list.isEmpty()) {
            putField(key, jsonArray);
            return this;
        }
        for (String entry : list) {
            jsonArray.put(entry);
        }
        putField(key, jsonArray);
        return this;
    }

    public ReportBuilder putObject(JSONObject jsonObject) {
        putField(decrypt_string.decrypt(new int[]{41380, 215, 208, 203, 214, 197, 195, 193}), jsonObject);
        return this;
    }

    /**
     * ablog must not be null, because the loop dereferences it.
     */
    public ReportBuilder putStringArray(List<String> ablog) {
        JSONArray jsonArray = new JSONArray();
        for (String entry : ablog) {
            jsonArray.put(entry);
        }
        putField(decrypt_string.decrypt(new int[]{21741, 129, 130, 138, 142, 140, 153}), jsonArray);
        return this;
    }

    /**
     * A null map writes nothing. An empty map writes an empty object.
     */
    public ReportBuilder putStringMap(Map<? extends String, ? extends String> map) {
        if (map != null) {
            JSONObject jsonObject = new JSONObject();
            Set<? extends String> keySet = map.keySet();
            for (String key : keySet) {
                try {
                    jsonObject.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            putField(decrypt_string.decrypt(new int[]{36595, 149, 154, 159, 135, 150, 129, 128}), jsonObject);
        }
        return this;
    }
}

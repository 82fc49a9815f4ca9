package com.ralnevan.insight.entity;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.ralnevan.insight.device.ProcessInfoCollector;

import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * One report as JSON: top-level fields, plus a header, "filters" tags, "custom" values and
 * "extra" values in their own objects.
 */
public class CrashEntity {
    static final String HEADER = "header";
    static final String FILTERS = "filters";
    static final String CUSTOM = "custom";
    static final String EXTRA = "extra";

    protected final JSONObject json;
    private Header header;

    public CrashEntity() {
        this(new JSONObject());
    }

    public CrashEntity(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** A custom Java report for throwable at time. */
    public static CrashEntity create(long time, Context context, Throwable throwable) {
        CrashEntity entity = new CrashEntity();
        entity.put("crash_time", time);
        entity.put("process_name", ProcessInfoCollector.getProcessName());
        entity.put("pid", Process.myPid());
        entity.put("data", Log.getStackTraceString(throwable));
        if (context != null) {
            entity.put("package", context.getPackageName());
        }
        return entity;
    }

    public CrashEntity put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Throwable ignored) {
        }
        return this;
    }

    public CrashEntity putString(String key, String value) {
        return put(key, value);
    }

    public CrashEntity putTag(String key, String value) {
        putNested(json, FILTERS, key, value);
        return this;
    }

    public CrashEntity putCustom(String key, String value) {
        putNested(json, CUSTOM, key, value);
        return this;
    }

    public CrashEntity putExtra(String key, String value) {
        putNested(json, EXTRA, key, value);
        return this;
    }

    public CrashEntity putExtraString(String key, String value) {
        return putExtra(key, value);
    }

    /** Copies every key of other into this report. */
    public void merge(JSONObject other) {
        if (other == null) {
            return;
        }
        Iterator<String> keys = other.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, other.opt(key));
        }
    }

    public void addDeviceInfo(JSONObject deviceInfo) {
        put("device_info", deviceInfo);
    }

    /** The first line of the report's data text. */
    public String getSummary() {
        String data = json.optString("data");
        int end = data.indexOf('\n');
        return end < 0 ? data : data.substring(0, end);
    }

    public Header getHeader() {
        if (header == null) {
            JSONObject raw = json.optJSONObject(HEADER);
            if (raw != null) {
                header = new Header(raw);
            }
        }
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
        if (header != null) {
            put(HEADER, header.getJson());
        }
    }

    public void setHeader(JSONObject header) {
        setHeader(new Header(header));
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject toJson() {
        return json;
    }

    public JSONObject getData() {
        return json;
    }

    /** Sets value under key inside the object named block, made when missing. */
    public static void putNested(JSONObject target, String block, String key, String value) {
        try {
            JSONObject inner = target.optJSONObject(block);
            if (inner == null) {
                inner = new JSONObject();
                target.put(block, inner);
            }
            inner.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    /** Like putNested, but a value already there is kept. */
    public static void addValue(JSONObject target, String block, String key, String value) {
        JSONObject inner = target.optJSONObject(block);
        if (inner != null && inner.has(key)) {
            return;
        }
        putNested(target, block, key, value);
    }

    public static void putAll(JSONObject target, Map<?, ?> values) {
        if (target == null || values == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            try {
                target.put(String.valueOf(entry.getKey()), entry.getValue());
            } catch (Throwable ignored) {
            }
        }
    }

    public static void addStorageInfo(JSONObject target, JSONObject storage) {
        try {
            target.put("storage", storage);
        } catch (Throwable ignored) {
        }
    }

    /** Whether the process with pid is this one (1) or another (0). */
    public static int queryProcessInfo(String pid) {
        return String.valueOf(Process.myPid()).equals(pid) ? 1 : 0;
    }

    /** Whether the process with pid still runs (its /proc entry exists). */
    public static boolean queryProcessStatus(String pid) {
        return pid != null && new File("/proc/" + pid).exists();
    }

    /** The command line of the process with pid, or an empty string. */
    public static String queryProcessExtra(String pid) {
        java.io.FileInputStream in = null;
        try {
            in = new java.io.FileInputStream("/proc/" + pid + "/cmdline");
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            return n <= 0 ? "" : new String(buffer, 0, n).trim();
        } catch (Throwable e) {
            return "";
        } finally {
            com.ralnevan.insight.IoUtils.closeQuietly(in);
        }
    }

    /** 1 when this start is the first after an app update, else 0. */
    public static int getUpdateState(Context context) {
        try {
            long updated = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            long start = com.ralnevan.insight.ApmConfig.getAppStartTime();
            return Math.abs(start - updated) < 60000L ? 1 : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    /** 1 while the app is starting (inside the launch window), else 0. */
    public static int getLaunchState(Context context) {
        long launch = com.ralnevan.insight.runtime.strategy.ConfigLoader.getLaunchTime();
        if (launch == -1L) {
            return 1;
        }
        return System.currentTimeMillis() - launch <= com.ralnevan.insight.ApmConfig.getConfigManager().getLaunchCrashInterval() ? 1 : 0;
    }

    /** 1 when a crash was already handled in this process. */
    public static int getCrashState(Context context) {
        return com.ralnevan.insight.handler.CrashHandler.isHandlingCrash() ? 1 : 0;
    }
}

package com.ralnevan.insight.runtime;

import android.content.Context;
import android.os.Debug;
import android.os.Process;

import org.json.JSONObject;

/** Runtime facts put into reports: memory in use and thread count. */
public final class RuntimeDataUtils {
    public static JSONObject collect(Object source) {
        JSONObject json = new JSONObject();
        try {
            Runtime runtime = Runtime.getRuntime();
            json.put("java_total", runtime.totalMemory());
            json.put("java_free", runtime.freeMemory());
            json.put("java_max", runtime.maxMemory());
            json.put("native_heap", Debug.getNativeHeapAllocatedSize());
            json.put("threads", Thread.activeCount());
            if (source instanceof Context) {
                json.put("package", ((Context) source).getPackageName());
            }
        } catch (Throwable ignored) {
        }
        return json;
    }

    public static JSONObject buildRuntimeInfo(Context context) {
        return collect(context);
    }

    /** Runtime facts of this process, or an empty object for another pid. */
    public static JSONObject getRuntimeData(String pid) {
        if (String.valueOf(Process.myPid()).equals(pid)) {
            return collect(null);
        }
        return new JSONObject();
    }
}

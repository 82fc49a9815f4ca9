/*
 * Helpers that gather ANR diagnostics. One captures the main thread's current stack as JSON. The
 * other fetches the error state for a uid and formats it only when it belongs to this process.
 */
package com.bytedance.crash.anr.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.bytedance.crash.util.CrashHelper;
import com.bytedance.crash.util.ProcessMonitor;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class StackInfoBuilder {

    public static JSONObject buildMainStackJson(boolean byMatrix) throws JSONException {
        JSONObject stackJson;
        // Any thread can call this. It reads the main looper thread's stack at that moment, not
        // the stack of the caller.
        StackTraceElement[] main = Looper.getMainLooper().getThread().getStackTrace();
        stackJson = new JSONObject();

        // The object gets two entries: a fixed key set to 1, and a second key holding the
        // formatted trace.
        stackJson.put(decrypt_string.decrypt(new int[]{43688, 220, 192, 218, 205, 201, 204, 247, 198, 221, 197, 202, 205, 218}), 1);
        String key = decrypt_string.decrypt(new int[]{47690, 39, 43, 35, 36, 25, 62, 43, 41, 33, 12, 56, 37, 39, 30, 56, 43, 41, 47});
        String value = CrashHelper.formatStackTrace(main);
        stackJson.put(key, value);
        return stackJson;
    }

    static String findAnrInfo(Context context, int uid) {
        ActivityManager.ProcessErrorStateInfo errorStateInfo = ProcessMonitor.pollProcessErrorState(context, uid);
        // This pid check drops error states from other processes that share the uid. With no
        // state, or a pid that differs, the method returns null.
        if (errorStateInfo != null && Process.myPid() == errorStateInfo.pid) {
            return AnrInfoFormatter.formatInfo(errorStateInfo);
        }
        return null;
    }
}

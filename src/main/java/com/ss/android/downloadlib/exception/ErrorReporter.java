/*
 * Routes error, info and warning reports into the JSON logger from AdGlobals, tagging them with
 * levels 1, 2 and 3. Each report first checks a flag in the extra config JSON. In a debuggable app
 * it may then throw a DebugException. Otherwise it builds a JSON object holding the message and a
 * stack trace and logs it. A lazily created holder supplies the one shared instance.
 */
package com.ss.android.downloadlib.exception;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.download.api.monitor.ErrorMonitor;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.appdownloader.install.ThreatDetector;

import org.json.JSONObject;

public class ErrorReporter implements ErrorMonitor {
    public static ErrorReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void reportError(Throwable throwable, String message) {
        // The ErrorMonitor entry point always asks for the debug throw, so in a debuggable app
        // this call throws instead of logging.
        reportError(true, throwable, message);
    }

    public void reportError(boolean throwInDebug, Throwable throwable, String message) {
        if (isReportDisabled()) {
            return;
        }
        // A null throwable is replaced by one created here, so the logged stack trace points at
        // this reporting call.
        if (throwable == null) {
            throwable = new Throwable();
        }
        // The debug check runs before the JSON is built, so when it throws nothing is logged for
        // this report.
        if (throwInDebug) {
            throwIfDebug(throwable);
        }
        JSONObject json = new JSONObject();
        // An empty or null message falls back to the throwable's own message, which may itself be
        // null.
        if (TextUtils.isEmpty(message)) {
            message = throwable.getMessage();
        }
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{14846, 147, 141, 153}), message);
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{21979, 168, 175, 186, 184, 176}), Log.getStackTraceString(throwable));
        AdGlobals.getJsonLogger().log(decrypt_string.decrypt(new int[]{47862, 133, 147, 132, 128, 159, 149, 147, 169, 130, 130, 146, 153, 129, 152, 154, 153, 151, 146, 147, 132}), 1, json);
    }

    public void reportInfo(String message) {
        reportInfo(true, message);
    }

    public void reportInfo(boolean throwInDebug, String message) {
        if (isReportDisabled()) {
            return;
        }
        if (throwInDebug) {
            throwIfDebug(new RuntimeException(message));
        }
        JSONObject json = new JSONObject();
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{15021, 192, 222, 202}), message);
        // The trace comes from a fresh Throwable, so it records the caller's path rather than any
        // failure.
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{34623, 76, 75, 94, 92, 84}), getStackTrace(new Throwable()));
        AdGlobals.getJsonLogger().log(decrypt_string.decrypt(new int[]{37227, 24, 14, 25, 29, 2, 8, 14, 52, 31, 31, 15, 4, 28, 5, 7, 4, 10, 15, 14, 25}), 2, json);
    }

    public void reportWarning(String message) {
        reportWarning(true, message);
    }

    public void reportWarning(boolean throwInDebug, String message) {
        if (isReportDisabled()) {
            return;
        }
        if (throwInDebug) {
            throwIfDebug(new RuntimeException(message));
        }
        JSONObject json = new JSONObject();
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{31124, 249, 231, 243}), message);
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{37884, 143, 136, 157, 159, 151}), getStackTrace(new Throwable()));
        AdGlobals.getJsonLogger().log(decrypt_string.decrypt(new int[]{12165, 246, 224, 247, 243, 236, 230, 224, 218, 241, 241, 225, 234, 242, 235, 233, 234, 228, 225, 224, 247}), 3, json);
    }

    private void throwIfDebug(Throwable throwable) {
        if (ThreatDetector.isAppDebuggable(AdGlobals.getContext())) {
            throw new DebugException(throwable);
        }
    }

    /**
     * Returns null instead of propagating if formatting the trace fails.
     */
    public static String getStackTrace(Throwable throwable) {
        try {
            return Log.getStackTraceString(throwable);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isReportDisabled() {
        // A missing key yields the default 1 and leaves reporting on; any value other than 1
        // switches all three report kinds off.
        return AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{44943, 234, 225, 238, 237, 227, 234, 208, 226, 224, 225, 230, 251, 224, 253}), 1) != 1;
    }

    private static class SingletonHolder {
        private static ErrorReporter INSTANCE = new ErrorReporter();
    }
}

/*
 * Produces ANR report text for this process from two sources: the system's process error state and
 * a trace captured by a FileObserver. buildAnrReport first tries ProcessInfoCollector for an error
 * state belonging to this pid and formats its fields into a block of text. It skips a state
 * identical to the last one reported and returns nothing within 5000 ms of the last report. When
 * that source yields nothing, it hands out the trace that watchTraceFile's observer stored, once
 * only. The trace fallback can only return something after watchTraceFile has been called. Static
 * fields are shared between the observer callback and the caller, and pendingTrace is read and
 * written under the class lock.
 */
package com.ralnevan.insight.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.AppLog;
import com.ralnevan.insight.device.ProcessInfoCollector;
import com.ralnevan.insight.device.StackTraces;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnrWatcher {

    /**
     * Latest unread trace text; written by the observer callback and consumed (set back to null)
     * by buildAnrReport, both inside synchronized (AnrWatcher.class).
     */
    private static volatile String pendingTrace;
    /**
     * Uptime of the last returned report. Starting at -1 means a first call at an uptime of 3000
     * ms still sees 3001 < 5000 and returns null.
     */
    private static long lastCheckTime = -1;

    /**
     * At most one observer is kept; watchTraceFile stops and replaces it.
     */
    private static FileObserver traceObserver;
    /**
     * True when the last report came from pendingTrace, and false after one built from the system
     * error state.
     */
    private static boolean traceUsed;

    /**
     * Last error state that was turned into a report, used to suppress repeats until
     * clearErrorState resets it.
     */
    private static ActivityManager.ProcessErrorStateInfo lastErrorState;

    static String buildAnrReport(Context context) {
        // Appended after every field value in the report.
        String fieldSuffix = decrypt_string.decrypt(new int[] { 60982, (60) });
        long currentTime = SystemClock.uptimeMillis();
        // Rate limit, for example last report at 10000 ms and now 12000 ms: 2000 < 5000, so null
        // is returned and any pending trace is left for a later call.
        if (currentTime - lastCheckTime < 5000) {
            return null;
        }
        try {
            ActivityManager.ProcessErrorStateInfo errorProcess =
                    ProcessInfoCollector.getErrorProcess(context);
            // A missing error state, or one for another pid, skips straight to the trace fallback.
            if (errorProcess != null &&
                        android.os.Process.myPid() == errorProcess.pid) {
                // the same error state as last time is not reported again
                if (lastErrorState != null &&
                        String.valueOf(lastErrorState.condition).equals(String.valueOf(errorProcess.condition)) &&
                        String.valueOf(lastErrorState.processName).equals(String.valueOf(errorProcess.processName)) &&
                        String.valueOf(lastErrorState.pid).equals(String.valueOf(errorProcess.pid)) &&
                        String.valueOf(lastErrorState.uid).equals(String.valueOf(errorProcess.uid)) &&
                        String.valueOf(lastErrorState.tag).equals(String.valueOf(errorProcess.tag)) &&
                        String.valueOf(lastErrorState.shortMsg).equals(String.valueOf(errorProcess.shortMsg)) &&
                        String.valueOf(lastErrorState.longMsg).equals(String.valueOf(errorProcess.longMsg))
                   ) {
                    // Comparing String.valueOf results makes null fields equal as "null"; a repeat
                    // returns null without touching lastCheckTime or the pending trace.
                    return null;
                }

                // These updates run before the ApmConfig check, so even the disabled path marks
                // this state as reported and discards any pending trace.
                lastErrorState = errorProcess;
                pendingTrace = null;
                lastCheckTime = SystemClock.uptimeMillis();
                traceUsed = false;

                // When disabled, a fixed text is returned in place of the field details.
                if (!ApmConfig.isEnabled()) {
                    return decrypt_string.decrypt(new int[] { 30537, 53, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 105, 57, 59, 38, 42, 44, 58, 58, 12, 59, 59, 38, 59, 26, 61, 40, 61, 44, 0, 39, 47, 38, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 53, 67, 45, 32, 58, 40, 43, 37, 44, 105, 40, 39, 59, 105, 32, 39, 47, 38, 67, 107, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 44, 39, 45, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 107 });
                }

                // Header line, then each field as label, value and suffix in a fixed order
                // (condition, processName, pid, uid, tag, shortMsg, longMsg), then a closing line.
                StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[] { 42681, 197, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 153, 201, 203, 214, 218, 220, 202, 202, 252, 203, 203, 214, 203, 234, 205, 216, 205, 220, 240, 215, 223, 214, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 197, 179 }));
                builder.append(
                        decrypt_string.decrypt(new int[] { 52917, 214, 218, 219, 209, 220, 193, 220, 218, 219, 143, 149 })
                               ).append(errorProcess.condition).append(fieldSuffix);
                builder.append(
                        decrypt_string.decrypt(new int[] { 58879, 143, 141, 144, 156, 154, 140, 140, 177, 158, 146, 154, 197, 223 })
                ).append(errorProcess.processName).append(fieldSuffix);
                builder.append(
                        decrypt_string.decrypt(new int[] { 21514, 122, 99, 110, 48, 42 })
                ).append(errorProcess.pid).append(fieldSuffix);
                builder.append(
                        decrypt_string.decrypt(new int[] { 43932, 233, 245, 248, 166, 188 })
                ).append(errorProcess.uid).append(fieldSuffix);
                builder.append(
                        decrypt_string.decrypt(new int[] { 65085, 73, 92, 90, 7, 29 })
                ).append(errorProcess.tag).append(fieldSuffix);
                builder.append(
                        decrypt_string.decrypt(new int[] { 64181, 198, 221, 218, 199, 193, 248, 198, 210, 149, 143, 149 })
                ).append(errorProcess.shortMsg).append(fieldSuffix);
                builder.append(
                        decrypt_string.decrypt(new int[] { 42872, 20, 23, 22, 31, 53, 11, 31, 88, 66, 88 })
                ).append( errorProcess.longMsg).append(fieldSuffix);
                builder.append(
                        decrypt_string.decrypt(new int[] { 46274, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 167, 172, 166, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239, 239 })
                );

                return builder.toString();
            }
        } catch (Throwable throwable){
            // falls back to the trace read by the file observer
        }

        // Reached when no fresh error state for this pid was found or the lookup threw. The lock
        // makes the read-and-clear atomic against the observer's write, so a trace is returned at
        // most once.
        synchronized (AnrWatcher.class) {
            if (pendingTrace != null) {
                traceUsed = true;
                String trace = pendingTrace;
                pendingTrace = null;
                lastCheckTime = SystemClock.uptimeMillis();
                return trace;
            }
        }

        // Null means neither source had anything new.
        return null;
    }

    /**
     * 获取主线程堆栈信息
     */
    public static JSONObject collectMainThreadStack() throws JSONException {
        // Reads the stack of the thread behind the main Looper and puts two entries into the JSON:
        // one set to 1 and one holding the formatted frames. Any Throwable is logged and reported,
        // and null is returned, so the declared JSONException is never thrown from here.
        try {
            StackTraceElement[] threadStackElements = Looper.getMainLooper().getThread().getStackTrace();
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[] { 62538, 62, 34, 56, 47, 43, 46, 21, 36, 63, 39, 40, 47, 56 })
                    , 1);
            json.put(decrypt_string.decrypt(new int[] { 34208, 205, 193, 201, 206, 243, 212, 193, 195, 203, 230, 210, 207, 205, 244, 210, 193, 195, 197 })
                    , StackTraces.formatElements(threadStackElements));
            return json;
        } catch (Throwable throwable) {
            AppLog.warn();
            ErrorReporter.report(throwable, decrypt_string.decrypt(new int[] { 5163, 101, 123, 127, 99, 116, 104, 106, 127, 104, 99 }));
        }
        return null;
    }

    /**
     * Not synchronized: the previous observer is stopped before the new one replaces it, for
     * events where a file under the path is closed after writing or moved in.
     */
    public static void watchTraceFile(String path, AnrMonitor.TraceFileSource source) {
        if (traceObserver != null){
            traceObserver.stopWatching();
        }

        traceObserver = new FileObserver(path, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
            @Override
            public final void onEvent(int event, String path) {
                // Events that carry no file name are ignored.
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                try {
                    // The whole trace comes from source regardless of which file fired, and it
                    // overwrites any trace not yet consumed.
                    String trace = source.read();
                    synchronized (AnrWatcher.class) {
                        pendingTrace = trace;
                    }
                } catch (Throwable throwable) {
                    // On a read failure pendingTrace keeps its previous value.
                    AppLog.warn();
                    ErrorReporter.report(throwable, decrypt_string.decrypt(new int[] { 36682, 4, 26, 30, 2, 21, 9, 11, 30, 9, 2 }));
                }
            }
        };

        // No events arrive until watching starts here.
        traceObserver.startWatching();
    }

    /**
     * Lets a caller tell whether the last report handed out came from the trace file rather than
     * the system error state.
     */
    public static boolean isTraceUsed() {
        return traceUsed;
    }

    public static void clearErrorState() {
        // After this, an error state identical to the last one is reported again.
        lastErrorState = null;
    }

}

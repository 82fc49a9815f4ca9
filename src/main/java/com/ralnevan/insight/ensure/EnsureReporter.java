/*
 * Builds exception reports from a throwable or a raw stack trace, then sends them through the
 * crash strategy callback and into the report cache. Each public static report method wraps a
 * private builder in a Runnable on the task executor, so the caller returns at once. The builder
 * takes the first kept frame as the report's location and turns the frames into text. It then
 * creates an ExceptionEntity, passes it to CrashStrategyManager as CrashType.ENSURE and enqueues
 * it. Instances hold per-report settings, such as name, tags, custom data, an enabled flag and
 * text fields, which the upload accessors read.
 */
package com.ralnevan.insight.ensure;

import android.text.TextUtils;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.entity.ExceptionEntity;
import com.ralnevan.insight.report.ReportCache;
import com.ralnevan.insight.runtime.strategy.CrashStrategyManager;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.device.StackTraces;
import com.common.decrypt_string;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class EnsureReporter {

    private String crashName;
    private List<String> tags;
    private JSONObject customData;
    private boolean enabled;
    private String tag;

    private String message;
    private String subject;
    private String summary;

    /**
     * Returns quietly when t is null, when its first frame is null, or when the stack text is
     * empty. An empty stack array makes thisStack[0] throw, and the catch logs that. When thread
     * is non-null, an entry built from the thread, throwable and frames is added under an extra
     * key. Any failure while building or enqueueing is logged, not rethrown.
     */
    private static void buildAndReport(final Object thread, final Throwable t, final String tag, final boolean printTrace, final Map<String, String> params, final String subject, final String summary) {
        if (t == null) return;
        StackTraceElement[] thisStack = null;
        try {
            thisStack = t.getStackTrace();
            StackTraceElement element = thisStack[0];
            if (element == null) return;
            String stack = StackTraces.stackTraceToString(t);
            if (TextUtils.isEmpty(stack)) return;
            // This runs inside an executor task, so Thread.currentThread() names the worker
            // thread, not the thread that called reportEnsure or reportThrowable.
            ExceptionEntity exceptionModel = ExceptionEntity.create(element, stack, tag, Thread.currentThread().getName(), printTrace, subject, summary);
            if (thread != null) {
                exceptionModel.put(decrypt_string.decrypt(new int[]{44925,24,5,30,24,13,9,20,18,19,34,17,20,19,24,34,19,8,16}), EntityBuilder.build(thread, t, thisStack));
            }
            attachParams(null, exceptionModel);
            // The strategy callback gets the entity before it is enqueued.
            CrashStrategyManager.getInstance().processCallback(CrashType.ENSURE, exceptionModel);
            ReportCache.enqueue(thread, exceptionModel);
            IoUtils.logError(decrypt_string.decrypt(new int[]{47202,57,16,7,18,13,16,22,39,26,1,7,18,22,11,13,12,63,66}) + tag);

        } catch (Throwable e) {
            IoUtils.logError(e);
        }
    }

    /**
     * Schedules buildAndReport with printTrace true and no params. The subject and summary come
     * from the caller. If scheduling throws, the error is swallowed and nothing is reported.
     */
    public static void reportEnsure(final Object thread, final Throwable t, final String tag, final String subject, final String summary) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                private boolean printTrace = true;
                private Map extras = null;

                @Override public final void run() {
                    buildAndReport(thread, t, tag, printTrace, null, subject, summary);
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Works like reportEnsure but passes no thread, so no thread entry is attached. It also uses a
     * fixed subject in place of a caller-supplied one.
     */
    public static void reportThrowable(final Throwable t, final String tag, final String summary) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                private boolean printTrace = true;
                private Map extras = null;
                @Override public final void run() {
                    buildAndReport(null, t, tag, printTrace, null, decrypt_string.decrypt(new int[]{51378,247,220,193,199,192,215,252,221,198,224,215,211,209,218,250,215,192,215}), summary);
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Copies each param into a new JSONObject and stores that object on the entity under one key.
     * With null params it returns before touching the entity. Errors from put are swallowed.
     */
    private static void attachParams(Map<String, String> params, ExceptionEntity exceptionModel) {
        try {
            JSONObject extra = new JSONObject();
            if (params == null) return;
            for (String key : params.keySet()) {
                extra.put(key, params.get(key));
            }
            exceptionModel.put(decrypt_string.decrypt(new int[]{31230,157,139,141,138,145,147}), extra);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Drops the top ignoreTopLevel frames and needs at least ignoreTopLevel + 2 frames. For
     * example, with offset 5, a 6-frame array returns at once. A 7-frame array reports frames 5
     * and 6, with frame 5 as the location.
     */
    private static void buildStackReport(StackTraceElement[] stackTrace, int ignoreTopLevel, String tag, String subject, String summary, Map params) {
        if (stackTrace == null) return;
        try {
            if (stackTrace.length <= ignoreTopLevel + 1) return;
            StackTraceElement element = stackTrace[ignoreTopLevel];
            if (element == null) return;
            String stack = null;
            if (stackTrace != null && stackTrace.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = ignoreTopLevel; i < stackTrace.length; i++) {
                    StackTraces.appendElement(stackTrace[i], sb);
                }
                stack = sb.toString();
            }
            if (TextUtils.isEmpty(stack)) return;
            ExceptionEntity exceptionModel = ExceptionEntity.create(element, stack, tag, Thread.currentThread().getName(), true, subject, summary);
            attachParams(null, exceptionModel);
            CrashStrategyManager.getInstance().processCallback(CrashType.ENSURE, exceptionModel);
            // Unlike buildAndReport, this enqueues without a thread argument.
            ReportCache.enqueue(exceptionModel);
            IoUtils.logError(decrypt_string.decrypt(new int[]{3388,103,78,89,76,83,78,72,97,28}) + tag);

        } catch (Throwable e) {
            IoUtils.logError(e);
        }
    }

    /**
     * Runs buildStackReport on the executor with the leading frames dropped and a fixed summary.
     * The subject comes from the caller, and scheduling errors are swallowed.
     */
    public static void reportStack(final StackTraceElement[] stack, final String tag, final String subject) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                // Passed as ignoreTopLevel, so frames 0 to 4 are left out of both the stack text
                // and the location.
                private int frameOffset = 5;
                private Map extras = null;

                @Override public final void run() {
                    buildStackReport(stack, frameOffset, tag, subject, decrypt_string.decrypt(new int[]{11268,103,107,118,97,91,97,124,103,97,116,112,109,107,106,91,105,107,106,109,112,107,118}), null);
                }
            });
        } catch (Throwable e) {
        }
    }

    public final String getCrashName() {
        return crashName;
    }

    public final void setCrashName(String crashName) {
        this.crashName = crashName;
    }

    public final void setTags(List<String> tags) {
        this.tags = tags;
    }

    public final void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final JSONObject getCustomData() {
        return customData;
    }



    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final String getSubject() {
        return subject;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return summary;
    }

    public final List<String> getTags() {
        return tags;
    }

    /** Stored reports go to the host's upload address. */
    public final String getUploadUrl() {
        // The URL is read from ApmConfig on each call rather than stored on the instance.
        return ApmConfig.getUploadUrl();
    }

    public final String getUploadBody() {
        // Sends an empty JSON object when no custom data is set, otherwise the custom data
        // serialized as JSON text.
        return customData == null ? "{}" : customData.toString();
    }

    public final String getUploadType() {
        // The upload type is the crash name, so it is null until setCrashName is called.
        return crashName;
    }

    /** No file goes with a stored report. */
    public final File getUploadFile() {
        return null;
    }

    public final boolean getUploadFlag() {
        // Mirrors the enabled field, which stays false until setEnabled(true) is called.
        return enabled;
    }

    public final String getExtraFilePath() {
        // No extra file path goes with a report.
        return null;
    }
}

/*
 * Builds a Dart crash entry of type CrashType.DART from a message and optional maps, then saves it
 * through ReportStore on a background task. report and reportWithHeaders both funnel into
 * reportWithExtras. That method takes the time on the calling thread, then posts a task that fills
 * a CrashEntity with fixed fields, the process name and memory info. The task passes the entity
 * through CrashStrategyManager, merges the optional maps into nested JSON objects of the returned
 * entity, and saves its JSON. create only builds a plain message-and-time holder, the form
 * DartTable stores.
 */
package com.ralnevan.insight.dart;

import android.content.Context;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.anr.MessageDispatcher;
import com.ralnevan.insight.device.ProcessInfoCollector;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.report.ReportStore;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.strategy.CrashStrategyManager;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public final class DartReport {
    /**
     * Message and creation time in milliseconds; DartTable's toContentValues writes both into a
     * row.
     */
    public String message;
    public long timestamp;

    /**
     * Shortcut with no headers, attach info, custom values or snapshot.
     */
    public static void report(String message) {
        reportWithHeaders(message, null, null, null);
    }

    /**
     * reqHeader is passed on as logExtra and extra as attachInfo; customVal is always null on this
     * path.
     */
    public static void reportWithHeaders(
            String message,
            Map<? extends String, ? extends String> reqHeader,
            Map<String, String> extra,
            MessageDispatcher.Snapshot snapshot
    ) {
        reportWithExtras(message, reqHeader, extra, null, snapshot);
    }

    public static void reportWithExtras(
            final String message,
            final Map<? extends String,? extends String> logExtra,
            final Map<String, String> attachInfo,
            final Map<String, String> customVal,
            MessageDispatcher.Snapshot snapshot
    ) {
        // Taken before posting, so the recorded time is the moment of the call rather than when
        // the executor reaches the task.
        final long timestamp = System.currentTimeMillis();
        try {
            // A Throwable from getting the executor or posting is caught and the call simply
            // returns. Failures inside the task are swallowed too, so this method never throws to
            // its caller.
            TaskExecutor.getInstance().post(new Runnable() {
                public final void run() {
                    String key;
                    try {
                        Context context = ApmConfig.getContext();
                        CrashEntity crashEntity = new CrashEntity();
                        // These four puts happen before the strategy callback so it sees them: a
                        // constant 1, the timestamp, the process name and the message.
                        crashEntity.put(decrypt_string.decrypt(new int[]{
                                34944, 233, 243, 223, 228, 225, 242, 244
                        }), Integer.valueOf(1));
                        crashEntity.put(decrypt_string.decrypt(new int[]{
                                33099, 40, 57, 42, 56, 35, 20, 63,
                                34, 38, 46
                        }), Long.valueOf(timestamp));
                        crashEntity.put(decrypt_string.decrypt(new int[]{
                                1917, 13, 15, 18, 30, 24, 14, 14,
                                34, 19, 28, 16, 24
                        }), ProcessInfoCollector.getProcessName());
                        crashEntity.put(decrypt_string.decrypt(new int[]{
                                63215, 139, 142, 155, 142
                        }), message);
                        // Memory info is written straight into the entity's JSON object rather
                        // than through put.
                        ProcessInfoCollector.fillMemoryInfo(context, crashEntity.getJson());
                        // The entity returned by the callback, not the original, is the one
                        // extended and saved.
                        CrashEntity processCallback = CrashStrategyManager.getInstance().processCallback(CrashType.DART, crashEntity);
                        if (logExtra != null) {
                            // An existing nested object on the returned entity is reused, so what
                            // is already there is merged with logExtra instead of being replaced.
                            JSONObject logExtraJson = processCallback.getJson().optJSONObject(decrypt_string.decrypt(new int[]{
                                    12560, 115, 101, 99, 100, 127, 125
                            }));
                            if (logExtraJson == null) {
                                logExtraJson = new JSONObject();
                            }
                            CrashEntity.putAll(logExtraJson, logExtra);
                            key = decrypt_string.decrypt(new int[]{
                                    12560, 115, 101, 99, 100, 127, 125
                            });
                            // Put back under the same key, which attaches a newly made object and
                            // re-sets an existing one.
                            processCallback.put(key, logExtraJson);
                        }
                        if (attachInfo != null) {
                            JSONObject attachInfoJson = processCallback.getJson().optJSONObject(decrypt_string.decrypt(new int[]{
                                    12797, 158, 136, 142, 137, 146,
                                    144, 162, 145, 146, 147, 154
                            }));
                            if (attachInfoJson == null) {
                                attachInfoJson = new JSONObject();
                            }
                            CrashEntity.putAll(attachInfoJson, attachInfo);
                            key = decrypt_string.decrypt(new int[]{
                                    12797, 158, 136, 142, 137, 146, 144,
                                    162, 145, 146, 147, 154
                            });
                            processCallback.put(key, attachInfoJson);
                        }
                        // Unlike the two branches above, this object is put only when newly
                        // created; an existing one already sits inside the entity and is filled in
                        // place.
                        if (customVal != null) {
                            JSONObject customValJson = processCallback.getJson().optJSONObject(decrypt_string.decrypt(new int[]{
                                    59138, 100, 107, 110,
                                    118, 103, 112, 113
                            }));
                            if (customValJson == null) {
                                customValJson = new JSONObject();
                                processCallback.put(decrypt_string.decrypt(new int[]{
                                        59138, 100, 107, 110, 118, 103,
                                        112, 113
                                }), customValJson);
                            }
                            CrashEntity.putAll(customValJson, customVal);
                        }
                        // Saved through saveJavaReport, the same call used for this Dart entry.
                        ReportStore.getInstance().saveJavaReport(processCallback.getJson());
                    } catch (Throwable th) {
                    }
                }
            });
        } catch (Throwable th) {
            return;
        }
    }

    /**
     * Makes an in-memory record only and reports nothing; the timestamp is the time of this call.
     */
    public static DartReport create(String message) {
        DartReport dartReport = new DartReport();
        dartReport.message = message;
        dartReport.timestamp = System.currentTimeMillis();
        return dartReport;
    }
}

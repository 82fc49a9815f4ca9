/*
 * Writes log entries to a file under the public Downloads directory, on one background
 * HandlerThread. init must run first: it starts the thread, builds the Handler and sets a file
 * name stamped with the current time. Until then, postLog's post fails on the null handler and the
 * failure is swallowed, and writeLog returns early on an empty name. The four public entry methods
 * differ only in the level string they pass to postLog, which queues writeLog on the thread.
 * writeLog opens the file once, keeps the stream in static fields, writes a device header when the
 * file is new, then appends and flushes the formatted entry. exportDeviceInfo writes only that
 * header, into a per-package file that is overwritten each time, on a ThreadUtils worker thread.
 */
package com.vivo.unionsdk.log;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.core.ShortcutManager2;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfo;
import com.vivo.unionsdk.dynamic.client.internal.ClientProvider;
import com.vivo.unionsdk.stats.DeviceInfoCollector;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

public class DeviceLogWriter {
    /**
     * Set by init on the caller's thread and read by writeLog on the log thread; the atomic
     * reference makes the new name visible across the two.
     */
    private static final AtomicReference<String> logFileName = new AtomicReference<>();
    /**
     * Every queued write runs on this one thread, so the static stream and writer below are only
     * touched from it.
     */
    private static final HandlerThread logThread = new HandlerThread(decrypt_string.decrypt(new int[]{61154, 180, 189, 183, 140, 139, 141, 140, 174, 141, 133, 182, 138, 144, 135, 131, 134}));
    /**
     * Null until init runs; postLog depends on it.
     */
    private static Handler logHandler = null;
    /**
     * Opened by the first writeLog and reused for every later entry.
     */
    private static FileOutputStream logStream = null;
    private static BufferedWriter logWriter = null;

    /**
     * Can be called repeatedly: the thread is started only if it is not alive and the handler is
     * built only once. Each call sets a new time-stamped file name, and any failure is swallowed.
     */
    public static void init() {
        try {
            if (!logThread.isAlive()) {
                logThread.start();
            }
            if (logHandler == null) {
                // getLooper waits until the started thread has prepared its looper, so the handler
                // is bound to the log thread.
                logHandler = new Handler(logThread.getLooper());
            }
            // The name is a fixed prefix, the current time formatted with LOG.sDateFormat, and a
            // fixed suffix.
            logFileName.set(decrypt_string.decrypt(new int[]{9681, 189, 190, 182, 142, 167, 184, 167, 190, 164, 191, 184, 190, 191, 142}) + LOG.sDateFormat.format(Long.valueOf(System.currentTimeMillis())) + decrypt_string.decrypt(new int[]{36132, 10, 80, 92, 80}));
        } catch (Throwable t) {
        }
    }

    /**
     * Entries are written asynchronously in posting order; a failed post, such as before init,
     * silently drops the entry.
     */
    private static void postLog(final String lvl, final String tag, final String msg, final Throwable throwable) {
        try {
            logHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Errors are kept inside the runnable so a failing write cannot escape
                        // onto the log thread's looper.
                        DeviceLogWriter.writeLog(lvl, tag, msg, throwable);
                    } catch (Throwable th) {
                    }
                }
            });
        } catch (Throwable th) {
        }
    }

    private static void writeLog(String lvl, String tag, String msg, Throwable throwable) {
        // Entries that reach this point before init has set a name are discarded.
        if (TextUtils.isEmpty(logFileName.get())) {
            return;
        }
        File logDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), decrypt_string.decrypt(new int[]{17114, 172, 179, 172, 181, 175, 180, 179, 181, 180}));
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        try {
            File file = new File(logDir, logFileName.get());
            // Existence is checked before opening, because FileOutputStream creates the file and
            // the header decision would otherwise always see an existing file.
            boolean isNewFile = !file.exists();
            // The stream is opened only once, so later entries keep going to the file that was
            // opened first.
            if (logStream == null || logWriter == null) {
                // Append mode, so entries accumulate in an existing file rather than replacing it.
                logStream = new FileOutputStream(file, true);
                logWriter = new BufferedWriter(new OutputStreamWriter(logStream));
            }
            // A new log file starts with the device header
            if (isNewFile) {
                Context context = ClientProvider.getContext();
                if (context != null) {
                    // A header failure is ignored so the entry itself is still written below.
                    try {
                        writeHeader(context, logWriter);
                        logWriter.write(decrypt_string.decrypt(new int[]{25218, 136}));
                    } catch (Throwable th) {
                    }
                }
            }
        } catch (Throwable th) {
            // If the file cannot be opened, this entry is dropped; the next entry tries again.
            th.printStackTrace();
            return;
        }
        try {
            logWriter.write(LOG.formatLog(lvl, tag, msg, throwable));
            // Flushed after every entry so each line reaches the file instead of staying in the
            // buffer.
            logWriter.flush();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Writes a fixed sequence of labelled device, package, version, client and time fields to the
     * given writer. IO errors go to the callers, which both catch them.
     */
    private static void writeHeader(Context context, BufferedWriter logWriter) throws IOException {
        String oppoId = DeviceInfoCollector.getInstance(context).getDeviceId();
        String deviceModel = Device.getProductName();
        logWriter.write(decrypt_string.decrypt(new int[]{21565, 80, 92, 83, 72, 91, 92, 94, 73, 72, 79, 88, 79, 7, 29}) + Build.MANUFACTURER);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(decrypt_string.decrypt(new int[]{6734, 62, 60, 33, 42, 59, 45, 58, 0, 47, 35, 43, 116, 110}));
        stringBuilder.append(deviceModel);
        stringBuilder.append(decrypt_string.decrypt(new int[]{10581, 95}));
        logWriter.write(stringBuilder.toString());
        logWriter.write(decrypt_string.decrypt(new int[]{59182, 94, 79, 77, 69, 79, 73, 75, 96, 79, 67, 75, 20, 14}) + context.getPackageName() + decrypt_string.decrypt(new int[]{10581, 95}));
        logWriter.write(decrypt_string.decrypt(new int[]{19785, 46, 40, 36, 44, 31, 44, 59, 58, 32, 38, 39, 10, 38, 45, 44, 115, 105}) + Helpers.getAppVersionCode(context, context.getPackageName()));
        logWriter.write(decrypt_string.decrypt(new int[]{48066, 165, 163, 175, 167, 148, 167, 176, 177, 171, 173, 172, 140, 163, 175, 167, 248, 226}) + Helpers.getAppVersionName(context, context.getPackageName()));
        logWriter.write(decrypt_string.decrypt(new int[]{19456, 117, 115, 101, 114, 73, 100, 58, 32}) + oppoId + decrypt_string.decrypt(new int[]{10581, 95}));
        logWriter.write(decrypt_string.decrypt(new int[]{38384, 152, 159, 131, 132, 166, 149, 130, 131, 153, 159, 158, 202, 208}) + ClientInfo.getInstance().getDescription() + decrypt_string.decrypt(new int[]{10581, 95}));
        logWriter.write(decrypt_string.decrypt(new int[]{13906, 49, 39, 32, 32, 55, 60, 38, 4, 55, 32, 33, 59, 61, 60, 104, 114, 102, 124, 106, 124, 101, 124, 98, 88}));
        logWriter.write(decrypt_string.decrypt(new int[]{19347, 240, 230, 225, 225, 246, 253, 231, 199, 250, 254, 246, 169, 179}) + LOG.sDateFormat.format(new Date()));
    }

    /**
     * Each entry method posts its own constant level string; the tag, message and throwable pass
     * through unchanged.
     */
    public static void logEntry(String tag, String msg, Throwable throwable) {
        postLog(decrypt_string.decrypt(new int[]{42297, 124}), tag, msg, throwable);
    }

    public static void recordEntry(String tag, String msg, Throwable throwable) {
        postLog(decrypt_string.decrypt(new int[]{21329, 24}), tag, msg, throwable);
    }

    public static void appendEntry(String tag, String msg, Throwable throwable) {
        postLog(decrypt_string.decrypt(new int[]{47083, 175}), tag, msg, throwable);
    }

    public static void writeEntry(String tag, String msg, Throwable throwable) {
        postLog(decrypt_string.decrypt(new int[]{10108, 43}), tag, msg, throwable);
    }

    /**
     * Does nothing when context is null or ShortcutManager2 reports the feature disabled.
     */
    public static void exportDeviceInfo(final Context context) {
        if (context != null) {
            if (ShortcutManager2.getInstance().getEnabled()) {
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        File logDir;
                        try {
                            logDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), decrypt_string.decrypt(new int[]{63950, 184, 167, 184, 161, 187, 160, 167, 161, 160}));
                            if (!logDir.exists()) {
                                logDir.mkdirs();
                            }
                        } catch (Throwable th) {
                            // If the directory cannot be resolved, the export is abandoned.
                            return;
                        }
                        BufferedWriter exportWriter = null;
                        FileOutputStream exportStream = null;
                        try {
                            File exportFile = new File(logDir, decrypt_string.decrypt(new int[]{63089, 21, 20, 7, 24, 18, 20, 56, 31, 23, 30, 46}) + context.getPackageName() + decrypt_string.decrypt(new int[]{10670, 128, 218, 214, 218}));
                            // Truncating mode, so each export replaces the file's previous
                            // contents.
                            exportStream = new FileOutputStream(exportFile, false);
                            exportWriter = new BufferedWriter(new OutputStreamWriter(exportStream));
                            DeviceLogWriter.writeHeader(context, exportWriter);
                        } catch (Throwable th) {
                        } finally {
                            // Both are closed in finally, whether or not the header write
                            // succeeded.
                            FileUtils.closeQuietly(exportWriter);
                            FileUtils.closeQuietly(exportStream);
                        }
                    }
                });
            }
        }
    }
}

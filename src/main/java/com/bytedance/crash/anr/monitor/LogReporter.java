/*
 * Detects application-not-responding events and uploads a report for each one. start() creates one
 * of two watchers, chosen by SDK level, and hands each this instance. reportToServer builds a
 * main-thread stack JSON, fetches the ANR text and asks the registered crash filter. When allowed,
 * it may replace that JSON with a thread block parsed from a log file, then wraps everything in a
 * ReportBuilder, uploads it and notifies the crash callbacks. lastLogTime is kept both in memory
 * and in SharedPreferences, so log entries within 20 seconds of the last handled one are dropped,
 * even across process restarts.
 */
package com.bytedance.crash.anr.monitor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.init.AppContext;
import com.bytedance.init.CrashCallback;
import com.bytedance.init.CrashConfig;
import com.bytedance.init.CrashFilter;
import com.bytedance.u.f.device.ReportBuilder;
import com.bytedance.crash.util.ErrorLogger;
import com.bytedance.crash.util.IoUtils;
import com.bytedance.crash.util.FileUtil2;
import com.bytedance.params.base.ContextInitializer;
import com.bytedance.u.f.report.Uploader;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LogReporter
{
    /**
     * Static, so it is shared by every instance; it is passed to buildMainStackJson on each
     * report.
     */
    static volatile boolean enabled = true;

    private final Context context;
    /**
     * Opened in private mode by the constructor; it persists lastLogTime between runs.
     */
    private final SharedPreferences prefs;
    private volatile long lastLogTime;             // time of the last handled log entry, 0 if none is stored
    /**
     * Stops start() from creating a second watcher on the same instance.
     */
    private volatile boolean started = false;
    private AnrFileObserver observer; // for systems < android 5.0
    private AnrFlagChecker modernWatcher; // for systems >= android 5.0

    /**
     * Accepts only an Application context and throws IllegalArgumentException for null or any
     * other Context. The stored time defaults to 0, so the first entry seen on a fresh install
     * always counts as new.
     */
    public LogReporter(Context context) {
        if (context == null || !(context instanceof Application)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{2031, 140, 128, 129, 155, 138, 151, 155,
                    207, 130, 154, 156, 155, 207, 129, 128, 155, 207, 141, 138, 207, 129, 154, 131, 131, 207, 128, 157,
                    207, 129, 128, 155, 207, 142, 159, 159, 131, 134, 140, 142, 155, 134, 128, 129}));
        }
        this.context = context;
        this.prefs = context.getSharedPreferences(decrypt_string.decrypt(new int[]{61036, 13, 2, 30, 51, 1, 3, 2, 5, 24, 3, 30, 51,
                24, 13, 14, 0, 9}), Context.MODE_PRIVATE);
        this.lastLogTime = prefs.getLong(decrypt_string.decrypt(new int[]{12381, 41, 47, 60, 62, 56, 2, 60, 51, 47, 2, 53, 60, 45, 45,
                56, 51, 2, 41, 52, 48, 56}), 0);
    }

    public void start() {
        if (started) {
            return;
        }
        // Below LOLLIPOP (API 21) a file observer is built on a fixed path and started at once;
        // from LOLLIPOP on, only the flag checker is constructed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            observer = new AnrFileObserver(this, decrypt_string.decrypt(new int[]{28983, 24, 83, 86, 67, 86, 24, 86, 89, 69, 24}), 8);
            observer.startWatching();
        } else {
            modernWatcher = new AnrFlagChecker(this);
        }
        // Set only after the watcher was built, so an exception during construction leaves started
        // false and a later call tries again.
        started = true;
    }

    /**
     * 从文件中获取信息，上报到server
     * @return 未取到信息或过滤器不允许上报时返回false，否则返回true
     */
    boolean reportToServer(int flag, String path, int retryCount) {
        JSONObject report = null;
        // A failure here only leaves report null; the method still goes on to fetch the ANR text.
        try {
            report = StackInfoBuilder.buildMainStackJson(enabled);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String text = StackInfoBuilder.findAnrInfo(context, retryCount);
        // Empty ANR text returns false before the filter is consulted.
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        boolean isNeedReport;
        try {
            // A missing filter, or any throwable from it, is treated as "do not report" and
            // returns false.
            CrashFilter filter = AppContext.getCallbackCenter().getCrashFilter();
            if(filter == null) {
                return false;
            }

            isNeedReport = filter.shouldReport();
        } catch (Throwable e) {
            return false;
        }

        if (isNeedReport) {
            // Only for flag 200 is the log file parsed; a non-empty result replaces the main-stack
            // JSON, otherwise that JSON is kept.
            if (flag == 200) {
                JSONObject result = parseLogFile(path, android.os.Process.myPid(), context.getPackageName());
                if (result != null && result.length() > 0) {
                    report = result;
                }
            }

            // If neither source produced data, nothing is uploaded, yet the method still returns
            // true because the filter allowed reporting.
            if (report != null && report.length() > 0) {
                try {
                    // The pid, package name and a zero-valued field are added to the report, and
                    // the whole report is then stored as a string in a single builder field. The
                    // three timestamp fields use separate currentTimeMillis calls, so their values
                    // can differ by a few milliseconds.
                    report.put(decrypt_string.decrypt(new int[]{37161, 89, 64, 77}), android.os.Process.myPid());
                    report.put(decrypt_string.decrypt(new int[]{28971, 91, 74, 72, 64, 74, 76, 78}), context.getPackageName());
                    report.put(decrypt_string.decrypt(new int[]{64430, 199, 221, 241, 220, 203, 195, 193, 218, 203, 241, 222, 220, 193, 205, 203, 221, 221}), 0);
                    ReportBuilder builder = new ReportBuilder(new JSONObject());
                    builder.putField(decrypt_string.decrypt(new int[]{30001, 85, 80, 69, 80}), report.toString());
                    builder.putField(decrypt_string.decrypt(new int[]{20399, 198, 220, 240, 206, 193, 221}), 1);
                    builder.putField(decrypt_string.decrypt(new int[]{53885, 9, 20, 16, 24, 14, 9, 28, 16, 13}), System.currentTimeMillis());
                    builder.putField(decrypt_string.decrypt(new int[]{37572, 161, 178, 161, 170, 176, 155, 176, 189, 180, 161}), decrypt_string.decrypt(new int[]{26423, 86, 89, 69}));
                    builder.putField(decrypt_string.decrypt(new int[]{47877, 100, 107, 119, 90, 113, 108, 104, 96}), System.currentTimeMillis());
                    builder.putField(decrypt_string.decrypt(new int[]{55587, 64, 81, 66, 80, 75, 124, 87, 74, 78, 70}), System.currentTimeMillis());
                    builder.putField(decrypt_string.decrypt(new int[]{61427, 146, 157, 129, 172, 154, 157, 149, 156}), text);
                    // Common parameters for the ANR type are attached, crash files are handled,
                    // and only then is the upload made. Listeners are notified only if report()
                    // returned without throwing.
                    ReportBuilder obj = ContextInitializer.getInstance().attach(CrashConfig.ANR, builder);
                    FileUtil2.handleCrashFiles(context, CrashConfig.ANR.getName(), null);
                    Uploader.getInstance().report(obj.getJson());
                    notifyListeners(text);
                    return true;
                } catch(Throwable e) {
                    // The error is only logged; control falls through to the return true below.
                    ErrorLogger.log(e);
                }

            }
            return true;
        }

        return false;
    }

    /**
     * Callbacks run in the order the callback center returns them. Because this runs inside
     * reportToServer's try block, a throwing callback is logged there, skips the remaining
     * callbacks and still yields true.
     */
    private static void notifyListeners(String text) {
        for(CrashCallback callback: AppContext.getCallbackCenter().getCrashCallbacks()) {
            callback.onCrash(CrashConfig.ANR, text, null);
        }
    }

    /**
     * Parses the first entry of the given log file.
     * Returns null unless the entry belongs to the given pid and process, is at least
     * 20 seconds apart from the last handled entry, and the expected thread block was found.
     */
    public JSONObject parseLogFile(String filePath, int pid, String process)
    {
        // Header lines are split with this separator: field 2 holds the pid, and fields 4 and 5
        // are joined to form the date and time.
        String splitStr = decrypt_string.decrypt(new int[]{33888, 60, 19});
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        JSONObject json = null;
        File logFile = new File(filePath);
        // A missing or unreadable file returns null without opening a reader.
        if (!logFile.exists() || !logFile.canRead()) {
            return null;
        }

        BufferedReader br = null;
        try
        {
            br = new BufferedReader(new FileReader(logFile));
            // Four patterns are compiled on every call: process start, process end, process-name
            // line and thread header.
            String log_p = decrypt_string.decrypt(new int[]{56882, 31, 73, 7, 79, 110, 65, 66, 91, 86, 110, 65, 110, 86, 25, 110, 65, 83, 70, 110, 65, 110, 86, 25, 31, 110, 86, 25, 31, 110, 86, 25, 110, 65, 110, 86, 73, 0, 79, 8, 110, 86, 73, 0, 79, 8, 110, 86, 73, 0, 79, 110, 65, 31, 73, 7, 79});
            Pattern PROCESS_START = Pattern.compile(log_p);
            String log_p2 = decrypt_string.decrypt(new int[]{25535, 146, 196, 138, 194, 227, 204, 218, 209, 219, 227, 204, 227, 219, 148, 227, 204, 146, 196, 138, 194});
            Pattern PROCESS_END = Pattern.compile(log_p2);
            String log_p3 = decrypt_string.decrypt(new int[]{64633, 58, 20, 29, 37, 10, 21, 16, 23, 28, 67, 37, 10, 81, 37, 42, 82, 80});
            Pattern PROCESS_NAME_LINE = Pattern.compile(log_p3);
            String log_p4 = decrypt_string.decrypt(new int[]{60400, 210, 222, 219, 210, 172, 131, 216, 148, 145, 149, 157, 159, 158, 172, 131, 217, 139, 192, 220, 193, 141, 128, 130, 153, 159, 205, 172, 148, 219, 172, 131, 132, 153, 148, 205, 172, 148, 219, 172, 131, 222, 218});
            Pattern THREAD_START = Pattern.compile(log_p4);

            // All reads share one reader and only move forward. The order is therefore fixed:
            // start header, then process-name line, then thread headers, with each search skipping
            // lines that do not match.
            Object[] group = readMatchingLine(br, PROCESS_START);
            if (group == null) {
                return null;
            }

            // A bad field count (ArrayIndexOutOfBounds) or a time that does not fit the date
            // format throws, and the catch below returns null.
            long logPid = Long.parseLong(group[1].toString().split(splitStr)[2]);
            long logTime = new SimpleDateFormat(decrypt_string.decrypt(new int[]{20143, 214, 214, 214, 214, 130, 226, 226, 130, 203, 203, 143, 231, 231, 149, 194, 194, 149, 220, 220}), Locale.US)
                    .parse(group[1].toString().split(splitStr)[4] + decrypt_string.decrypt(new int[]{40784, 112}) + group[1].toString().split(splitStr)[5]).getTime();

            group = readMatchingLine(br, PROCESS_NAME_LINE);
            if (group == null) {
                return null;
            }

            String logProcess = group[1].toString().split(splitStr)[2];
            if (logPid == pid && logProcess.equalsIgnoreCase(process)) {
                // Entries too close to the last handled one are dropped in either direction. For
                // example, with lastLogTime 100000 and logTime 115000 the difference is 15000,
                // below 20000, so null is returned; a logTime of 121000 would be handled.
                if (lastLogTime == 0 || Math.abs(lastLogTime - logTime) >= 20 * 1000) {
                    // The time is stored before the thread search, so an entry without the
                    // expected thread still uses up the 20-second window.
                    lastLogTime = logTime;
                    SharedPreferences pref = this.prefs;
                    if (pref != null) {
                        pref.edit().putLong(decrypt_string.decrypt(new int[]{34894, 58, 60, 47, 45, 43, 17, 47, 32, 60, 17, 38, 47, 62, 62, 43, 32, 17, 58, 39, 35, 43}), lastLogTime).apply();
                    }
                    boolean hasStack = false;    // whether the expected thread block was found
                    json = new JSONObject();
                    json.put(decrypt_string.decrypt(new int[]{31133, 252, 243, 239, 201, 244, 240, 248}), logTime);
                    // A process-end line stops the scan. Each thread header is followed by its
                    // block, which is read through the next blank line.
                    while ((group = readMatchingLine(br, PROCESS_END, THREAD_START)) != null) {
                        if (group[0] != THREAD_START) {
                            break;
                        }

                        // The name falls back to a fixed default. A found match has its first and
                        // last characters stripped.
                        String threadName = decrypt_string.decrypt(new int[]{42286});
                        Pattern NAME_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{54059, 9, 5, 0, 9}));
                        Matcher m = NAME_PATTERN.matcher(group[1].toString());
                        if (m.find()) {
                            threadName = m.group().substring(1, m.group().length() -1);
                        }

                        // tid stays -1 if not found. Otherwise it is parsed from the text after
                        // the separator character, and a NumberFormatException reaches the outer
                        // catch and returns null.
                        int threadTid = -1;
                        Pattern TID_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{24022, 162, 191, 178, 235, 138, 178, 253}));
                        m = TID_PATTERN.matcher(group[1].toString());
                        if (m.find()) {
                            String tid = m.group();
                            threadTid = Integer.parseInt( tid.substring(tid.indexOf(decrypt_string.decrypt(new int[]{30240, 29})) + 1) );
                        }

                        // The block is read even when the name or tid is missing, so the reader
                        // always moves past this thread.
                        String threadLog = readBlock(br);
                        if (threadTid != -1 && !TextUtils.isEmpty(threadName) && !TextUtils.isEmpty(threadLog)) {
                            // Only the first thread whose name equals the fixed string (ignoring
                            // case) is stored, and the scan stops there.
                            if (threadName.equalsIgnoreCase(decrypt_string.decrypt(new int[]{27870, 179, 191, 183, 176}))) {
                                json.put(decrypt_string.decrypt(new int[]{54062, 67, 79, 71, 64, 125, 90, 79, 77, 69, 104, 92, 65, 67, 122, 92, 79, 77, 75}), threadLog);
                                hasStack = true;
                                break;
                            }
                        }
                    }

                    if (!hasStack) {
                        return null;
                    }

                    // This flag is set only when the thread block was found.
                    json.put(decrypt_string.decrypt(new int[]{16107, 159, 131, 153, 142, 138, 143, 180, 133, 158, 134, 137, 142, 153}), 1);
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally
        {
            IoUtils.closeQuietly(br);
        }
        // json is non-null only when every check above passed and the thread block was found.
        return json;
    }

    /**
     * Returns {matched pattern, line}. Patterns are tried in the order given and must match the
     * whole line, so the first listed pattern wins when a line matches several. Returns null for a
     * null reader, no patterns, end of stream or a read error, and the matched line is consumed.
     */
    private Object[] readMatchingLine(BufferedReader reader, Pattern... patterns) throws IOException {
        if (reader == null || patterns == null || patterns.length <= 0) {
            return null;
        }

        try {
            String lineValue = null;
            while ((lineValue = reader.readLine()) != null) {
                for (Pattern p : patterns) {
                    if (p.matcher(lineValue).matches()) {
                        return new Object[]{p,lineValue};
                    }
                }
            }
        } catch (Throwable e) {
            // a read error ends the search
        }

        return null;
    }

    /**
     * Reads lines until a blank line or the end of the stream.
     */
    private String readBlock(BufferedReader reader) throws IOException {
        // A whitespace-only line counts as blank and is consumed. Each kept line is followed by
        // the decoded separator, and a blank first line gives an empty string.
        if (reader == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            if (line.trim().length() > 0) {
                builder.append(line).append(decrypt_string.decrypt(new int[]{64325, 79}));
            }  else {
                break;
            }
        }

        return builder.toString();
    }

}

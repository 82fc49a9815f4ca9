package com.bytedance.sdk.component;

import android.util.Log;

import java.io.PrintWriter;

/**
 * Writes tagged log lines and stack traces to one output (a crash or log file the host opens);
 * the caller flushes the output when a report is complete.
 */
public class LogWriter {

    private final PrintWriter output;

    public LogWriter(PrintWriter output) {
        this.output = output;
    }

    public PrintWriter getOutput() {
        return output;
    }

    public void log(String tag, String msg) {
        output.println(tag + ' ' + msg);
    }

    public void logThrowable(String tag, Throwable throwable) {
        output.println(tag + ' ' + Log.getStackTraceString(throwable));
    }
}

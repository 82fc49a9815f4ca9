package com.ralnevan.insight.report;

import com.ralnevan.insight.runtime.TaskExecutor;

/** Starts an upload pass over the stored reports on the worker thread. */
public final class ReportUploader {
    private static final Runnable pass = new Runnable() {
        @Override
        public void run() {
            CrashUploader.inst().checkAndUpload(true);
        }
    };

    public static void start() {
        TaskExecutor.getInstance().post(pass);
    }

    public static void checkAndUpload() {
        TaskExecutor.getInstance().schedule(pass, 1000);
    }
}

package com.qq.e.comm.plugin.report.event;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.helper.ApkTaskStatus;
import com.qq.e.comm.plugin.apkmanager.helper.ReportData;
import com.qq.e.comm.plugin.apkmanager.report.InstallRecord;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Download and install reports of APK tasks, and the per-package records the reports carry
 * (how an install was triggered, its state, the dialog shown). Records live for the process.
 */
public class ReportHelper {
    private static final Map<String, InstallRecord> records = new HashMap<String, InstallRecord>();
    private static final Map<String, ReportData> reportData = new HashMap<String, ReportData>();
    private static final Map<String, ApkTaskStatus> statuses = new HashMap<String, ApkTaskStatus>();

    /** The install record of a package (or task key), created on first use. */
    public static InstallRecord getRecord(String key) {
        synchronized (records) {
            InstallRecord record = records.get(key);
            if (record == null) {
                record = new InstallRecord();
                records.put(key, record);
            }
            return record;
        }
    }

    public static InstallRecord getInfo(String key) {
        return getRecord(key);
    }

    public static InstallRecord getEntry(String key) {
        return getRecord(key);
    }

    public static InstallRecord getReport(String key) {
        return getRecord(key);
    }

    public static ReportData getReportData(String key) {
        synchronized (reportData) {
            ReportData data = reportData.get(key);
            if (data == null) {
                data = new ReportData();
                reportData.put(key, data);
            }
            return data;
        }
    }

    public static ApkTaskStatus getStatus(String key) {
        synchronized (statuses) {
            ApkTaskStatus status = statuses.get(key);
            if (status == null) {
                status = new ApkTaskStatus();
                statuses.put(key, status);
            }
            return status;
        }
    }

    /** The task's report parameters: the report JSON it carries. */
    static ReportParams paramsOf(ApkDownloadTask task) {
        return task == null ? new ReportParams() : ReportParams.from(task.getReportData());
    }

    public static void reportEvent(int eventId, ApkDownloadTask task) {
        ReportManager.report(eventId, paramsOf(task));
    }

    public static void reportEvent(int eventId, ApkDownloadTask task, long elapsed) {
        ReportManager.report(eventId, new AdReportBuilder(paramsOf(task)).setElapsed(elapsed));
    }

    public static void reportEvent(int eventId, ApkDownloadTask task, int status, int code) {
        ReportManager.report(eventId, paramsOf(task), code, status, null);
    }

    public static void report(int eventId, ApkDownloadTask task, int status, int code) {
        reportEvent(eventId, task, status, code);
    }

    public static void reportTaskEvent(int eventId, ApkDownloadTask task, int status, int code) {
        reportEvent(eventId, task, status, code);
    }

    public static void reportWithDetail(int eventId, ApkDownloadTask task, int status, int code) {
        reportEvent(eventId, task, status, code);
    }

    public static void reportTaskWithCode(int eventId, ApkDownloadTask task, int status, int code) {
        reportEvent(eventId, task, status, code);
    }

    public static void reportTask(int eventId, ApkDownloadTask task, int status) {
        ReportManager.report(eventId, paramsOf(task), null, status, null);
    }

    public static void reportState(int eventId, ApkDownloadTask task, int status) {
        reportTask(eventId, task, status);
    }

    /** Records the task's last download status; it goes out with the task's next report. */
    public static void reportStatus(int status, ApkDownloadTask task) {
        if (task != null) {
            getStatus(task.getExtra()).state = status;
        }
    }

    public static void report(int eventId, ReportParams params) {
        ReportManager.report(eventId, params);
    }

    public static void reportWithParams(int eventId, int status, ReportParams params) {
        ReportManager.report(eventId, params, null, status, null);
    }

    public static void reportWithParams(int eventId, int status, int code, ReportParams params) {
        ReportManager.report(eventId, params, code, status, null);
    }
}

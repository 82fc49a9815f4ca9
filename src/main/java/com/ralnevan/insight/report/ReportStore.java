package com.ralnevan.insight.report;

import com.common.decrypt_string;
import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.device.FileUtils2;
import com.ralnevan.insight.device.StoragePaths;

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

/**
 * Reports waiting for upload, one JSON file each in the ensure folder, in the form
 * FileUtils2.readReport reads back: the report name, its data and whether it is complete.
 */
public final class ReportStore {
    private static final ReportStore instance = new ReportStore();

    public static ReportStore getInstance() {
        return instance;
    }

    public File save(JSONObject data) {
        return write("custom", data, true);
    }

    /** An ANR report made at time; lastRunClean tells whether the run before ended without a crash. */
    public File save(JSONObject data, long time, boolean lastRunClean) {
        try {
            data.put("report_time", time);
            data.put("last_run_clean", lastRunClean);
        } catch (Throwable ignored) {
        }
        return write("anr", data, true);
    }

    public File saveNativeReport(JSONObject data) {
        return write("native", data, true);
    }

    public File saveJavaReport(JSONObject data) {
        return write("java", data, true);
    }

    private File write(String name, JSONObject data, boolean complete) {
        try {
            JSONObject report = new JSONObject();
            report.put(decrypt_string.decrypt(new int[]{60380, 169, 174, 176}), name);
            report.put(decrypt_string.decrypt(new int[]{56624, 82, 95, 84, 73}), data);
            report.put(decrypt_string.decrypt(new int[]{8200, 109, 102, 107, 122, 113, 120, 124}), complete);
            File dir = StoragePaths.getEnsureDir(ApmConfig.getContext());
            File file = new File(dir, name + "_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".json");
            FileUtils2.writeJsonObject(file, report);
            return file;
        } catch (Throwable e) {
            IoUtils.logError(e);
            return null;
        }
    }
}

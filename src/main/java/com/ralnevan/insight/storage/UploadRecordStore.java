package com.ralnevan.insight.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.record.UploadRecord;

/** Paths already uploaded, so a later scan deletes them instead of sending them again. */
public final class UploadRecordStore {
    private static final UploadRecordStore instance = new UploadRecordStore();

    public static UploadRecordStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return ApmConfig.getContext().getSharedPreferences("insight_uploaded", Context.MODE_PRIVATE);
    }

    public void addRecord(UploadRecord record) {
        prefs().edit().putLong(record.path, record.time).apply();
    }

    public boolean isRecorded(String path) {
        return prefs().contains(path);
    }
}

package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseIntArray;

/**
 * Remembers, per download, whether it runs in the independent download process (1) or here (0);
 * -1 when unknown.
 */
public class DownloadProcessRecorder {

    private static final DownloadProcessRecorder INSTANCE = new DownloadProcessRecorder();

    private final SparseIntArray records = new SparseIntArray();

    public static DownloadProcessRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void setRecord(int downloadId, boolean inIndependentProcess) {
        records.put(downloadId, inIndependentProcess ? 1 : 0);
    }

    public synchronized int getRecord(int downloadId) {
        return records.get(downloadId, -1);
    }

    /** Hands every record to the independent process's proxy once it has connected. */
    public void syncRecords() {
        IDownloadProxy remote = DownloadTaskManager.getInstance().getProxy(true);
        SparseIntArray copy;
        synchronized (this) {
            copy = records.clone();
        }
        for (int i = 0; i < copy.size(); i++) {
            remote.setProcessRecord(copy.keyAt(i), copy.valueAt(i) == 1);
        }
    }
}

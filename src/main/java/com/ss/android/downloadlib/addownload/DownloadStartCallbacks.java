package com.ss.android.downloadlib.addownload;

/** Callbacks of a reserved download start: the wait time fetched, and the go-ahead. */
public class DownloadStartCallbacks {

    public interface IdCallback {
        void onModelId(long waitTime);
    }

    public interface DoneCallback {
        void onAction();
    }
}

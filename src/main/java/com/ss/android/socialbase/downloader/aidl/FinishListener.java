package com.ss.android.socialbase.downloader.aidl;

/** Told when the store has finished loading. */
public interface FinishListener {

    void onFinish();
}

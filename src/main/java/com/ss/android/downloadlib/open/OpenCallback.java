package com.ss.android.downloadlib.open;

/** The outcome of an open task: whether the installed app was opened. */
public interface OpenCallback {

    void onResult(boolean success);
}

package com.ss.android.downloadlib.open;

public interface DownloadFinishCallback {

    void onResult(boolean returnedToForeground);
}

package com.ss.android.socialbase.downloader.depend;

public interface DiskSpaceCallback {

    void onDiskCleaned();
}

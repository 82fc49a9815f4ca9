package com.ss.android.socialbase.downloader.depend;

public interface DownloadDiskSpaceHandler {

    boolean cleanUpDisk(long freeSpace, long requiredSpace, DiskSpaceCallback downloadTask);
}

package com.ss.android.socialbase.downloader.aidl;

/** Marks a task store that lives in another process and is reached over IPC. */
public interface IpcDownloadCache {
}

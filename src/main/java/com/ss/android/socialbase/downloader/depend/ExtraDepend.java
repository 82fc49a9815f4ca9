package com.ss.android.socialbase.downloader.depend;

/** Extra hooks a host may hand the app-download controller (kept for the host; none are called here). */
public interface ExtraDepend {
}

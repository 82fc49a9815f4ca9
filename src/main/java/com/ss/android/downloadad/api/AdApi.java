package com.ss.android.downloadad.api;

/** The ad layer's post-download side: checks of finished ad downloads and their installs. */
public interface AdApi {

    /** Schedules a scan of the ad downloads; scheduleSource tells what asked for it. */
    void scheduleCheck(int scheduleSource);
}

package com.ss.android.download.api.download.event;

import com.ss.android.download.api.download.listener.DownloadEventListener;

/** A host's listener of the ad downloads' start, failure, status and info events. */
public interface DownloadEvent extends DownloadEventListener {
}

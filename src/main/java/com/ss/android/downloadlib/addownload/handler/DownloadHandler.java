package com.ss.android.downloadlib.addownload.handler;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.prompt.DeleteCallback;

/**
 * One step of the click chain before a download starts (size confirm, progress tip ...): true
 * when it took over the click.
 */
public interface DownloadHandler {
    boolean handle(AdDownloadInfo adInfo, int mode, FallbackListener listener, DeleteCallback deleteCallback);
}

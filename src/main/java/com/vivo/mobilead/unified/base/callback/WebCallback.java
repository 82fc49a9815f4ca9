package com.vivo.mobilead.unified.base.callback;

/**
 * What an ad's web page tells its owner: the timer of an interactive page, the page loaded or
 * failed, and a download click with its result.
 */
public interface WebCallback {
    void onTimerTick();

    void onPageFinished(String url);

    void onLoadError();

    void onDownloadClick(int clickResult, boolean isAppDownload, int clickSource);
}

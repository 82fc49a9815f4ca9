package com.qq.e.comm.plugin.download;

/** A piece of a download that opens its own ranged request (state / message naming). */
interface SegmentTask extends DownloadTask3 {
    @Override
    int getState();

    @Override
    String getMessage();

    @Override
    default int getStatus() {
        return getState();
    }

    @Override
    default String getErrorMessage() {
        return getMessage();
    }
}

package com.qq.e.comm.plugin.download;

import com.qq.e.comm.plugin.download.task.connection.HttpConnectionFactory;

import java.io.File;

/** A segment after the first: fetched with its own ranged request (see HttpSegmentTask). */
class DownloadTask4 extends HttpSegmentTask {
    DownloadTask4(String url, File file, long offset, long length, HttpConnectionFactory loader) {
        super(url, file, offset, length, loader);
    }
}
